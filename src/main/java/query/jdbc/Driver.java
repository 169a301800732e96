package query.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Logger;

public class Driver implements java.sql.Driver {

	/**
	 * Static, so it is shared by every Driver instance and every thread; it starts as KIND_DEFAULT
	 * and acceptsURL overwrites it with KIND_SHORT or KIND_PATH for the URLs it classifies.
	 */
	static int urlKind;
	static final int KIND_DEFAULT = 172;
	static final int KIND_PATH = 171;
	static final int KIND_SHORT = 170;
	static {
		try {
			// Runs once when the class is loaded; if registration fails the stack trace is printed
			// and loading still goes on.
			DriverManager.registerDriver(new Driver());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		urlKind = KIND_DEFAULT;
	} 
	 
	public boolean jdbcCompliant() {
		return true;
	}
 
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties properties)
			throws SQLException {
		// Nine descriptors, all optional and with null value and choices; each name is one of the
		// keys connect picks up from the Properties, matched there without regard to case.
		DriverPropertyInfo[] parms1 = new DriverPropertyInfo[9];
		DriverPropertyInfo[] parms2;
		if (acceptsURL(url)) {
			
			parms1[0]       = new DriverPropertyInfo("", "");
			parms1[0].choices     = null;
			parms1[0].description = "The password of the database(if any).";
			parms1[0].name        = "dbPasswd";
			parms1[0].required    = false;
			parms1[0].value       = null;
			
			parms1[1]       = new DriverPropertyInfo("", "");
			parms1[1].choices     = null;
			parms1[1].description = "The database language.";
			parms1[1].name        = "dbLanguage";
			parms1[1].required    = false;
			parms1[1].value       = null;
			
			parms1[2]       = new DriverPropertyInfo("", "");
			parms1[2].choices     = null;
			parms1[2].description = "Host process name.";
			parms1[2].name        = "HostProcessName";
			parms1[2].required    = false;
			parms1[2].value       = null;
			
			parms1[3]       = new DriverPropertyInfo("", "");
			parms1[3].choices     = null;
			parms1[3].description = "Application name.";
			parms1[3].name        = "ApplicationName";
			parms1[3].required    = false;
			parms1[3].value       = null;
			
			parms1[4]       = new DriverPropertyInfo("", "");
			parms1[4].choices     = null;
			parms1[4].description = "Server name.";
			parms1[4].name        = "ServerName";
			parms1[4].required    = false;
			parms1[4].value       = null;
			
			parms1[5]       = new DriverPropertyInfo("", "");
			parms1[5].choices     = null;
			parms1[5].description = "dbLibrary name.";
			parms1[5].name        = "dbLibraryName";
			parms1[5].required    = false;
			parms1[5].value       = null;
			
			parms1[6]       = new DriverPropertyInfo("", "");
			parms1[6].choices     = null;
			parms1[6].description = "Program Major Version.";
			parms1[6].name        = "ProgramMajorVersion";
			parms1[6].required    = false;
			parms1[6].value       = null;
			
			parms1[7]       = new DriverPropertyInfo("", "");
			parms1[7].choices     = null;
			parms1[7].description = "Program Minor Version.";
			parms1[7].name        = "ProgramMinorVersion";
			parms1[7].required    = false;
			parms1[7].value       = null;
			
			parms1[8]       = new DriverPropertyInfo("", "");
			parms1[8].choices     = null;
			parms1[8].description = "Path for mdw file";
			parms1[8].name        = "mdwPath";
			parms1[8].required    = false;
			parms1[8].value       = null;

			return parms1;
		} else {
			// A URL that acceptsURL rejects yields null rather than an empty array.
			parms2 = null;
		}
		return parms2;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}

	public int getMinorVersion() {
		return 0;
	}

	public int getMajorVersion() {
		return 1;
	}

	public Connection connect(String url, Properties properties)
			throws SQLException {
		// Returning null for a URL of another form is how JDBC lets DriverManager go on to try
		// other registered drivers.
		if (!acceptsURL(url))
			return null;

		StringTokenizer st;
		// Each call fills its own settings, so nothing is left from an earlier or concurrent connect.
		Properties settings = new Properties();

		st = new StringTokenizer(url, ":");
		int count=st.countTokens();
		String dbPath="";
		// The "jdbc" and "atinav" tokens are skipped unchecked here because acceptsURL has already
		// verified them.
		st.nextToken();
		st.nextToken();
		
		String host = st.nextToken();
		settings.put("hostname", host);
		String port = st.nextToken();
		if (count==4){
			// Short url is used.
			settings.put("dbpath",dbPath);
		}
		settings.put("portno",port);
		
		if (count>4){
			dbPath=st.nextToken("?");
			dbPath=dbPath.trim();
			dbPath=dbPath.substring(1,dbPath.length());
			settings.put("dbpath",dbPath);
		}

		Enumeration enums;
		// With null properties the connection is built from the URL values and the defaults alone.
		if(properties != null) {
			enums = properties.propertyNames();
			while (enums.hasMoreElements())
			{
				String key = enums.nextElement().toString();
				// Keys are matched without regard to case and stored lowercased, so "User", "USER"
				// and "user" all reach the settings.getProperty("user", ...) lookup below; any
				// other key is ignored.
				if (key.equalsIgnoreCase("mdwPath")||
						key.equalsIgnoreCase("User")||
						key.equalsIgnoreCase("Password")||
						key.equalsIgnoreCase("dbPasswd")||
						key.equalsIgnoreCase("dbLanguage")||
						key.equalsIgnoreCase("HostProcessName")||
						key.equalsIgnoreCase("ApplicationName")||
						key.equalsIgnoreCase("ServerName")||
						key.equalsIgnoreCase("dbLibraryName")||
						key.equalsIgnoreCase("ProgramMajorVersion")||
						key.equalsIgnoreCase("ProgramMinorVersion")) 

					settings.put(key.toLowerCase(), properties.getProperty(key,""));
			}
		}
        	// Absent settings fall back to defaults such as user "Admin" and program versions 1
        	// and 0; a port or version text that is not an integer makes new Integer throw
        	// NumberFormatException out of connect.
        	return new JdbcConnection(
					settings.getProperty("hostname",""),
					new Integer(settings.getProperty("portno","5000")),
					settings.getProperty("dbpath",""),

					settings.getProperty("mdwpath",""),
					settings.getProperty("dbpasswd",""),
					settings.getProperty("user","Admin"),
					settings.getProperty("password",""),
					settings.getProperty("dblanguage",""),
					settings.getProperty("hostprocessname",""),

					settings.getProperty("applicationname", ""),
					settings.getProperty("servername",""),
					settings.getProperty("dblibraryname",""),
					1,0,
					new Integer(settings.getProperty("programmajorversion","1")),
					new Integer(settings.getProperty("programminorversion","0")));
	}

	public boolean acceptsURL(String url) throws SQLException {
		/*
		 * URL format: jdbc:atinav://host:port[:dbPath]
		 */

		try {
			StringTokenizer st;

			st = new StringTokenizer(url, ":");
			int count = st.countTokens();

			if (count < 4)
				return false;

			if (!st.nextToken().equalsIgnoreCase("jdbc"))
				return false;

			if (!st.nextToken().equalsIgnoreCase("atinav"))
				return false;
			
			String host = st.nextToken();

			if (host.equalsIgnoreCase(""))
				return false;
				
			String port = st.nextToken();

			if (port.equalsIgnoreCase(""))
				return false;
			
			// Parsed only to check that the port is numeric; a NumberFormatException is caught
			// below and turns into false.
			new Integer(port);
			
			if (count == 4) {
				urlKind = KIND_SHORT;
				return true;
			}	// jdbc:atinav://host:port

			// Extracts the path exactly as connect does, from the ':' after the port up to any
			// '?'.
			String dbPath = st.nextToken("?");
			dbPath = dbPath.trim();
			dbPath = dbPath.substring(1, dbPath.length());

			// An empty path, as when a '?' follows the port's ':' directly, is accepted without
			// changing urlKind.
			if (dbPath.equalsIgnoreCase(""))
				return true;

			if (dbPath.length() < 5)
				return false;
			
			urlKind = KIND_PATH;
				
		} catch (Exception e) {
			return false;
		}
		return true;
	}

}
