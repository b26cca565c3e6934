package gov.va.med.esr.service;

import gov.va.med.esr.common.model.messaging.MessageLogEntry;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.util.builder.BuilderException;
import ca.uhn.hl7v2.DefaultHapiContext;
import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.HapiContext;
import ca.uhn.hl7v2.model.Message;
import ca.uhn.hl7v2.validation.impl.ValidationContextFactory;

/**
 * Shows HL7 messages as XML (HAPI's generic parser, then its default XML encoding).
 */
public class MessageFormatterService {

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
            return context.getXMLParser().encode(message);
        } catch (HL7Exception e) {
            throw new ServiceException("Unable to parse the HL7 message", e);
        }
    }
}
