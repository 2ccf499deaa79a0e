/*
 * Reads the logging configuration once, on class load, from a classpath properties resource, and
 * hands out per-class loggers; read failures go to standard error, not to callers.
 */
package lte.trunk.tapp.om.cm.utility;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

public class MyLog {

	static {
        String logProFilePath = "/res/LogConfig/log.properties";
        InputStream proFileStream = MyLog.class.getResourceAsStream(logProFilePath);
        LogManager logManager = LogManager.getLogManager();
        try {
            logManager.readConfiguration(proFileStream);
        } catch (SecurityException e) {
            System.err.println(e);
        } catch (IOException e) {
            System.err.println(e);
        } finally {
            try {
            	proFileStream.close();
            } catch (IOException e) {
                System.err.println(e);
            }
        }
    }
	
	
	
	/**
	 * Each call resets the class-named logger to INFO, overriding any level the properties file
	 * set for it.
	 */
	public static Logger getLogger(Class<?> className) {
		Logger logger = Logger.getLogger(className.getName());
		logger.setLevel(Level.INFO);
		return logger;
	}
}
