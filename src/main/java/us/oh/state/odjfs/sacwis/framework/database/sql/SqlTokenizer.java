package us.oh.state.odjfs.sacwis.framework.database.sql;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the quoted string literals of a SQL text into prepared statement parameters: each
 * '...' (a doubled '' standing for one quote) becomes a ? and its text a parameter, in order.
 */
public class SqlTokenizer {

	private static final Pattern LITERAL = Pattern.compile("'((?:[^']|'')*)'");

	private String sqlForPreparedStatement;
	private List params = new ArrayList();

	public SqlTokenizer(String sqlWithTokens) {
		Matcher m = LITERAL.matcher(sqlWithTokens);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			params.add(m.group(1).replaceAll("''", "'"));
			m.appendReplacement(sb, "?");
		}
		m.appendTail(sb);
		sqlForPreparedStatement = sb.toString();
	}

	public String getSqlForPreparedStatement() {
		return sqlForPreparedStatement;
	}

	public Object[] getParamsForPreparedStatement() {
		return params.toArray();
	}
}
