package us.oh.state.odjfs.sacwis.batch;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Looks objects up in the default JNDI context.
 */
public class ServiceLocator {

	public Object lookup(String name) throws NamingException {
		return new InitialContext().lookup(name);
	}
}
