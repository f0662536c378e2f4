// Logger.java: implementation of the Logger class.
//
//////////////////////////////////////////////////////////////////////

class Logger
{
	/**
	 * Each message is written as one line on standard output, with no level or filtering.
	 */
	public static void logMessage(String message) {System.out.println(message);}
}
