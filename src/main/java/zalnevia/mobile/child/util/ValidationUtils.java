/*
 * Validation helpers that throw SystemException with the caller's message when a string, list,
 * number or REST result fails a check, and return normally otherwise. parseNumber runs the
 * emptiness check and the numeric check before parsing.
 */
package zalnevia.mobile.child.util;

import java.util.List;
import java.util.regex.Pattern;

import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.model.rest.RestBaseResult;

public class ValidationUtils {

	/**
	 * Treats null and empty alike, and returns a boxed Boolean.
	 */
	public static <T> Boolean isListEmpty(List<T> list){
		if(list==null ||
		   list.isEmpty()){
			return true;
		}
		else return false;
	}
	
	public static String requireNotEmpty(String targetString,String errorMsg) throws SystemException{
		if(StringUtils.isEmpty(targetString))
			throw new SystemException(errorMsg);
		
		return targetString;
	}
	
	public static void checkMaxLength(String targetString,int maxLength,String errorMsg) throws SystemException{
		if(targetString.length()>maxLength)
			throw new SystemException(errorMsg);
	}
	
	public static <T> void requireNonEmptyList(List<T> list,String errorMsg) throws SystemException{
		if(isListEmpty(list))
			throw new SystemException(errorMsg);
	}
	
	public static <T> void checkRestResult(RestBaseResult<T> result) throws SystemException{
        if(result == null)
        	throw new SystemException("内部错误！");

        // A null result has already thrown with a fixed message above; a non-null but unsuccessful
        // result throws with its own error message.
        if(result!=null && !result.isSuccess())
        	throw new SystemException(result.getErrorMessage());
	}
	
	public static void checkNumeric(String targetString,String errorMsg) throws SystemException{
		// A whole-string match accepts digits with an optional single fractional part, such as
		// 12.5 or 42, and also the empty string; it rejects signs, exponents, ".5" and "5.".
		String regex="([0-9]+[.][0-9]+)||([0-9]*)";
		
		Boolean matchResult = Pattern.compile(regex).matcher(targetString).matches();
		if(!matchResult)
			throw new SystemException(errorMsg);
	}
	
	public static Double parseNumber(String text,String errorMsg) throws SystemException{
		// Emptiness is checked first because the numeric pattern alone also matches an empty
		// string.
		ValidationUtils.requireNotEmpty(text,errorMsg);
		ValidationUtils.checkNumeric(text,errorMsg);
		return Double.parseDouble(text);
	}

}
