package cn.org.bjca.anysign.android.api.core;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * <h3>签名人类</h3><br/>
 *        定义签名人的基本信息
 */
public class Signer {

	
	/**
	 * 签名人枚举-证件类型:<br/>
	 * TYPE_IDENTITY_CARD, <br/>				// 身份证<br/>
	 * TYPE_OFFICER_CARD, <br/>					// 军官证<br/>
	 * TYPE_PASSPORT_CARD, <br/>				// 护照<br/>
			TYPE_RESIDENT_CARD, <br/>			// 居住证<br/>
			TYPE_RETURNHOME_CARD, <br/>			// 回乡证<br/>
			TYPE_BIRTH_CARD, <br/>				// 出生证<br/>
			TYPE_PERMANENTRESIDENCE_CARD, <br/>	// 外国人永久居留证<br/>
	 */
	public enum SignerCardType implements Serializable{
		
		/**
		 * Declaration order matches the IDType codes "1" to "7" set by the three-argument
		 * constructor.
		 */
		TYPE_IDENTITY_CARD, 				// 身份证
		TYPE_OFFICER_CARD, 					// 军官证
		TYPE_PASSPORT_CARD, 				// 护照
		TYPE_RESIDENT_CARD, 					// 居住证
		TYPE_RETURNHOME_CARD, 				// 回乡证
		TYPE_BIRTH_CARD, 					// 出生证
		TYPE_PERMANENTRESIDENCE_CARD 		// 外国人永久居留证
		
	}
	
	/*存放使用者姓名*/
	@Expose
	protected String UName = "";
	
	/*存放使用者证件号码*/
	@Expose
	protected String IDNumber = "";
	
	/*存放使用者证件类型*/
	@Expose
	protected String IDType = "1";
	
	/**
	 * * <h3>签名人构造方法</h3><br/>
	 * @param name 签名人姓名<br/>
	 * @param IDNumber 签名人证件号码<br/>
	 */
	public Signer(String name, String IDNumber)
	{
		
		// Both values must be non-empty. Otherwise name and number stay "" and IDType stays "1",
		// so the fields are never partly assigned.
		if((name != null) && (name.length() != 0) 
				&& (IDNumber != null) && (IDNumber.length() != 0)){
			
			this.UName = name;
			this.IDNumber = IDNumber;
			this.IDType = "1";
			
		}
	}
	
	/**
	 * * <h3>签名人构造方法</h3><br/>
	 * @param name 签名人姓名<br/>
	 * @param IDNumber 签名人证件号码<br/>
	 * @param cardType 签名人证件类型<br/>
	 */
	public Signer(String name, String IDNumber, SignerCardType cardType)
	{

		// A null cardType makes this switch throw NullPointerException.
		switch(cardType) {
		
			case TYPE_IDENTITY_CARD	:		
				this.IDType = "1";
				break;
				
				case TYPE_OFFICER_CARD	:		
					this.IDType = "2";
					break;
					
				case	TYPE_PASSPORT_CARD	:
					this.IDType = "3";
					break;

				case	TYPE_RESIDENT_CARD	:				
					this.IDType = "4";
					break;
					
				case	TYPE_RETURNHOME_CARD	:
					this.IDType = "5";
					break;
					
				case	TYPE_BIRTH_CARD	:
					this.IDType = "6";
					break;
					
				case	TYPE_PERMANENTRESIDENCE_CARD	:
					this.IDType = "7";
					break;
					
				default:				
					this.IDType = "1";
					break;
		
		}
		
		
		// IDType has already been set above, even when name or number is rejected here.
		if((name != null) && (name.length() != 0) 
				&& (IDNumber != null) && (IDNumber.length() != 0)){
			
			this.UName = name;
			this.IDNumber = IDNumber;
		
			
		}
		
	}

}
