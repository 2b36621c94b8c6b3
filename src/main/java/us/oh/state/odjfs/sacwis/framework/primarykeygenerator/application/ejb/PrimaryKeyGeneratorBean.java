/*
 * Remote stateless bean that returns the next value of a named database sequence by delegating
 * each call to a new PrimaryKeyGeneratorDAO.
 */
package us.oh.state.odjfs.sacwis.framework.primarykeygenerator.application.ejb;

import java.io.Serializable;

import javax.ejb.Remote;
import javax.ejb.Stateless;

import us.oh.state.odjfs.sacwis.framework.primarykeygenerator.application.ejb.dao.PrimaryKeyGeneratorDAO;

/**
 * The ID Generator session bean.
 */
@Stateless(mappedName="PrimaryKeyGeneratorBean")
@Remote(PrimaryKeyGenerator.class)

public class PrimaryKeyGeneratorBean implements PrimaryKeyGenerator,Serializable {
	private static final long serialVersionUID = 1L;

	public long getNextVal(String sequenceName) {
		// The no-argument constructor looks up the DbManager that getNextKey needs; any failure
		// inside getNextKey comes back as 0.
		PrimaryKeyGeneratorDAO primaryKeyDAO = new PrimaryKeyGeneratorDAO();
		return primaryKeyDAO.getNextKey(sequenceName);
	}
}
