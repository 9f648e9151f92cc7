/*
 * Checks a new password and its confirmation and returns one of four codes held in final fields.
 */
package cn.brirovia.securitymanager;

public class PasswordValidator {
	
	final int resultMismatch;
	final int resultEmpty;
	final int resultOk;
	final int resultInvalid;
	
	public  PasswordValidator(){
		this.resultMismatch = 1;
		this.resultEmpty = 3;
		this.resultOk = 0;
		this.resultInvalid = 2;
	}
	
	public int validatePassword(String set, String confirmValue){
		if (set.equals("")||confirmValue.equals("")) {//如果密码为空
			return this.resultEmpty;
		}else if(set.length() < 6 || set.length()>12
				|| confirmValue.length() < 6||confirmValue.length()>12){
			// Both lengths must be 6 to 12 inclusive; 5 or 13 characters give resultInvalid even
			// when the two entries match.
			return this.resultInvalid;
		}else if(set.equals(confirmValue)){
			return this.resultOk;
		}else {
			return this.resultMismatch;
		}
	}
}
