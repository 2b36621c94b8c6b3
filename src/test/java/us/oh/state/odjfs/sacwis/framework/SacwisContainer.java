package us.oh.state.odjfs.sacwis.framework;

import java.sql.Connection;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;

import javax.ejb.embeddable.EJBContainer;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.openejb.BeanContext;
import org.apache.openejb.assembler.classic.JndiBuilder;

/**
 * The host: the beans of target/classes in an embedded OpenEJB container, on an H2 database in
 * Oracle mode that stands in for Oracle. main() serves them to remote clients on
 * ejbd://127.0.0.1:4201 until standard input ends; the tests boot it in their own JVM.
 */
public class SacwisContainer {

	public static final String DB_URL = "jdbc:h2:mem:sacwis;MODE=Oracle;DB_CLOSE_DELAY=-1;DEFAULT_NULL_ORDERING=HIGH";
	public static final String[] DATA_SOURCES = { "jdbc/sacwis", "jdbc/sacwisreadonly" };

	private static EJBContainer container;

	/**
	 * Boots the container once per JVM, creates the schema and binds the DataSources under
	 * java:comp/env for code outside the beans.
	 */
	public static synchronized void start(boolean remote) throws Exception {
		if (container != null) return;
		Properties p = new Properties();
		for (int i = 0; i < DATA_SOURCES.length; i++) {
			p.put(DATA_SOURCES[i], "new://Resource?type=DataSource");
			p.put(DATA_SOURCES[i] + ".JdbcDriver", "org.h2.Driver");
			p.put(DATA_SOURCES[i] + ".JdbcUrl", DB_URL);
			p.put(DATA_SOURCES[i] + ".UserName", "sa");
			p.put(DATA_SOURCES[i] + ".Password", "");
			p.put(DATA_SOURCES[i] + ".JtaManaged", "false");
		}
		p.put("openejb.jndiname.strategy.class", InterfaceNameStrategy.class.getName());
		p.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.OpenEJBInitialContextFactory");
		if (remote) {
			p.put("openejb.embedded.remotable", "true");
			p.put("ejbd.bind", "127.0.0.1");
			p.put("ejbd.port", "4201");
			p.put("ejbds.disabled", "true");
			p.put("admin.disabled", "true");
		}
		container = EJBContainer.createEJBContainer(p);
		Context ctx = new InitialContext();
		for (int i = 0; i < DATA_SOURCES.length; i++) {
			ctx.bind("java:comp/env/" + DATA_SOURCES[i], ctx.lookup("openejb:Resource/" + DATA_SOURCES[i]));
		}
		Connection con = ((DataSource) ctx.lookup("java:comp/env/jdbc/sacwis")).getConnection();
		try {
			con.createStatement().execute("RUNSCRIPT FROM 'classpath:/sacwis-schema.sql'");
		} finally {
			con.close();
		}
	}

	/**
	 * The remote view of the bean that implements remoteInterface, as a client looks it up.
	 */
	public static Object lookup(Class remoteInterface) throws Exception {
		start(false);
		return new InitialContext().lookup(remoteInterface.getName());
	}

	public static void main(String[] args) throws Exception {
		start(true);
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				container.close();
			}
		});
		System.out.println("SACWIS beans ready on ejbd://127.0.0.1:4201 (end of input or Ctrl-C stops)");
		while (System.in.read() != -1) {
		}
		System.exit(0);
	}

	/**
	 * Binds each remote view under its interface's fully qualified name, as LookUpManager and
	 * ReadOnlyBusinessService look beans up.
	 */
	public static class InterfaceNameStrategy implements JndiBuilder.JndiNameStrategy {
		public void begin(BeanContext beanContext) {
		}

		public String getName(Class interfaceClass, String key, Interface type) {
			return interfaceClass.getName();
		}

		public Map getNames(Class interfaceClass, Interface type) {
			return Collections.singletonMap("", getName(interfaceClass, "", type));
		}

		public void end() {
		}
	}
}
