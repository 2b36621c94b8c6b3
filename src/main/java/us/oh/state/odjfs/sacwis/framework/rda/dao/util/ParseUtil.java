package us.oh.state.odjfs.sacwis.framework.rda.dao.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Category;

public class ParseUtil {

	protected static Category logger = Category.getInstance("RDAFRAMEWORK");
	
	/**
	 * Static helpers only, so the class is not instantiable.
	 */
	private ParseUtil() {

	}

	/**
	 * takes the passed in paramenter (input sql) which has string tokens
	 * such as: 
	 * {selectClause} or {typeCode}
	 * and creates a corresponding 
	 * output sql query where each token has been replaced with "?",
	 * since jdbc can't handle named string tokens.
	 * 
	 * In addition, the token names (without the braces) are added to tokenList
	 * in the order they appear, so that the actual parameters can be bound 
	 * to the prepared statement in the correct order.
	 * 
	 * @param inputSql -- string tokens with {myToken} format
	 * @param tokenList -- List that receives the token names in order
	 * @return the sql with tokens replaced by "?", or inputSql if no tokens were found
	 */
	public static String getSqlQuery ( String inputSql , List tokenList) {
		// For example, "select * from t where c = {code}" returns "select * from t where c = ?"
		// and adds "code" to tokenList.
		logger.debug("Entering getSqlQuery(String, ArrayList)");
		
		ArrayList matchList = new ArrayList();
		
		/*
		 * This pattern looks for anything within curly braces 
		 * \\} escapes the curly brace and means a literal curly brace
		 * [a-zA-Z_0-9]* means 0 or more letters, digits or underscores
		 * */		
		Pattern p = Pattern.compile("\\{[a-zA-Z_0-9]*\\}");
	    Matcher m = p.matcher(inputSql);
	    StringBuffer sb = new StringBuffer();
	    boolean changesMade = false;
	    // Each occurrence counts, so "a = {x} or b = {x}" yields two "?" and the name x twice. An
	    // empty "{}" also becomes "?" with an empty name. Braces holding spaces or other
	    // characters are left in the sql.
	    while (m.find()) {
   	      changesMade = true;
          String nextMatch = m.group();
          matchList.add(nextMatch);
          // The replacement "?" holds no $ or backslash, so appendReplacement inserts it
          // literally.
          m.appendReplacement(sb, "?");
	    }
	    m.appendTail(sb);
	   
	    logger.debug("Replaced String is: " + sb.toString());
	    
	    // now take each element of matchList, strip the braces and enter the
	    // token name into tokenList
   	    int pos = 0;
	    Iterator iter= matchList.iterator();
	    while (iter.hasNext()) {
	    	Pattern p1 = Pattern.compile( "[\\{,\\}]");
	        Matcher m1 = p1.matcher((String)iter.next());
	        String actualName = m1.replaceAll("");
	        
	        // pos restarts at 0, so the new names are inserted ahead of any entries tokenList
	        // already held. They keep their own order among themselves.
	        tokenList.add(pos,actualName.trim() );
	        
	        logger.debug("Match "+ pos+" is: " + actualName.trim() + " length " + actualName.trim().length());
	    	pos++;
	    }
	    
	  
	    logger.debug("Exiting getSqlQuery(String, ArrayList)");
	    if (changesMade) {
        	return sb.toString();
        	
        }
	    // else no matches found
	    return inputSql;
	}
	
	 
}
