package gov.va.med.fw.util;

/**
 * commons-lang's SystemUtils, under the framework's name: LINE_SEPARATOR is the line separator
 * of the running system.
 */
public class SystemUtils extends org.apache.commons.lang.SystemUtils {
}
