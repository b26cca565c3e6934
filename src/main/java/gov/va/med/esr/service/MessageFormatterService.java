package gov.va.med.esr.service;

import gov.va.med.esr.common.model.messaging.MessageLogEntry;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.util.StringUtils;
import gov.va.med.fw.util.builder.BuilderException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import ca.uhn.hl7v2.DefaultHapiContext;
import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.HapiContext;
import ca.uhn.hl7v2.model.GenericMessage;
import ca.uhn.hl7v2.model.Message;
import ca.uhn.hl7v2.model.Segment;
import ca.uhn.hl7v2.model.Structure;
import ca.uhn.hl7v2.util.Terser;
import ca.uhn.hl7v2.util.XMLUtils;
import ca.uhn.hl7v2.validation.impl.ValidationContextFactory;

/**
 * Shows HL7 messages as XML (HAPI's generic parser, then its default XML encoding).
 */
public class MessageFormatterService {

    private static final String NAMESPACE = "urn:hl7-org:v2xml";

    // Messages are shown as they were sent, so the parser does not validate their values.
    private final HapiContext context = new DefaultHapiContext(ValidationContextFactory.noValidation());

    /**
     * The entry's body as XML.
     *
     * @throws BuilderException when the body is not an HL7 message; its data is the body and the
     *         cause of its cause is the parser's error
     */
    public String getFormattedMessage(MessageLogEntry entry) throws BuilderException {
        try {
            return toXml(entry.getBody());
        } catch (ServiceException e) {
            throw new BuilderException("Unable to format message log entry "
                    + entry.getEntityKey().getKeyValueAsString(), e, entry.getBody());
        }
    }

    private String toXml(String body) throws ServiceException {
        try {
            Message message = context.getGenericParser().parse(body);
            if (!(message instanceof GenericMessage)) {
                return context.getXMLParser().encode(message);
            }
            // HAPI encodes only the message structures it knows; the segments of any other (a Z
            // event) are encoded one by one under an element named by the type and event (MSH-9).
            Terser terser = new Terser(message);
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = document.createElementNS(NAMESPACE,
                    StringUtils.join(new Object[] {terser.get("/MSH-9-1"), terser.get("/MSH-9-2")}, '_'));
            document.appendChild(root);
            for (String name : message.getNames()) {
                for (Structure segment : message.getAll(name)) {
                    Element element = document.createElementNS(NAMESPACE, name);
                    root.appendChild(element);
                    context.getXMLParser().encode((Segment) segment, element);
                }
            }
            return XMLUtils.serialize(document, true);
        } catch (HL7Exception e) {
            throw new ServiceException("Unable to parse the HL7 message", e);
        } catch (ParserConfigurationException e) {
            throw new ServiceException("Unable to create an XML document", e);
        }
    }
}
