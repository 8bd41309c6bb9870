/*
 * Hosts the handwriting board for either a personal signature (type "sps") or a seal signing (type
 * "sds"); onCreate reads the type and the index from the intent extras. onCreate fetches the
 * shared memcaches and their result listeners first. ShowView or ShowSDSView then picks the entry
 * whose Cid or signIndex equals index and builds one of two boards: a full-screen landscape
 * double-screen view, or a single-input board. Each confirm handler builds a SignResult or
 * SealSignResult from the callback JSON, the identity record with the same index and, on the
 * single-input path, the board's server response. It then calls destroy() and hands the result to
 * the listener. destroy() clears the static memcache references and resets index, so every lookup
 * must finish before it is called.
 */
package cn.org.bjca.anysign.android.api.core;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.org.bjca.anysign.android.api.Interface.OnSealSignResultListener;
import cn.org.bjca.anysign.android.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.domain.SealSignResult;
import cn.org.bjca.anysign.android.api.core.domain.SignResult;
import cn.org.bjca.anysign.android.api.core.domain.SignatureType;
import cn.org.bjca.anysign.android.api.core.utils.ScreenUtil;
import cn.org.bjca.anysign.android.api.core.utils.identity.IdentityInfo;
import cn.org.bjca.anysign.android.api.exceptions.AnySignLogger;
import cn.org.bjca.anysign.component.signatureview.consts.AnySignImgType;
import cn.org.bjca.anysign.core.BJCAAnySignAbsSingleInputApi;
import cn.org.bjca.anysign.core.BJCAAnySignSignatureObj;
import cn.org.bjca.anysign.core.UI.BJCAAnySignCmd526TouchViewForApi;
import cn.org.bjca.anysign.core.UI.BJCADoubleSignatureView;
import cn.org.bjca.anysign.core.domain.BJCAAnySignAVType;
import cn.org.bjca.anysign.core.domain.BJCASignatureBoardType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * 
 *        手签控件Activity。
 */
public class SignatureActivity extends Activity 
	{ 	
	    //------------------------------------------------------
		//签名接口内存
		//------------------------------------------------------
		
		private static AnySignMemcache signatureMemcache = null;
		
		//------------------------------------------------------	
		//印章接口内存
		//------------------------------------------------------
		
		private static AnySignSealMemcache sealMemcache   = null;		
		
		//------------------------------------------------------	
		//签名信息
		//------------------------------------------------------
		
		private SignatureObj signatureObj				  = null;
		
		//------------------------------------------------------
		//电子印章信息
		//------------------------------------------------------
		
		private SealSignObj sealSignObj                   = null;
		
		
		//------------------------------------------------------
		//系统下的对象以及参数
		//------------------------------------------------------
		
		private BJCAAnySignSignatureObj anySignSignatureObj; 
		
		/**
		 * This is either the caller's own customSignature object, reused, or a new board built
		 * from the settings copied below. onPause and onResume use it to hide and show the camera
		 * dialog.
		 */
		private BJCAAnySignAbsSingleInputApi singleInputApi;	
		
		//用户当前手写信息
		private View signatureView ;
	
		// 异步签名成功返回处理接口
		private  OnSignatureResultListener signatureListener;
		/**
		 * A new instance is created in ShowView before any confirm handler is registered, so every
		 * handler fills this same object.
		 */
		private SignResult signResult					     = null;
		
		// 印章源报文返回处理接口
		private  OnSealSignResultListener sealSignListener;
		private SealSignResult sealSignResult					     = null;
		
		/**
		 * Set in onCreate, which clears its buffer at startup; destroy() sets it back to null.
		 */
		private ConfigManager configManager                = null ;
		
		// 签名索引号 -1表示初始化
		private int index = -1;

		
	
		/*印章源报文签名视图*/
		public int ShowSDSView() {
			
			/*获取当前签名操作索引号*/
			for(SealSignObj sealsignobj : sealMemcache.getSealSignObjs()) {
				// Picks the seal object whose signIndex equals the index from the intent. The loop
				// stops at the first match. If nothing matches, sealSignObj keeps its earlier
				// value, which is null on a fresh activity.
				if(sealsignobj.signIndex == index) {
					sealSignObj = sealsignobj;
					break;
				}
			}

			
			
			// Only the double-view board type gets the full-screen landscape layout with the
			// navigation bar hidden. Every other board type takes the single-input branch further
			// down.
			if(sealSignObj.signatureBoardType == BJCASignatureBoardType.BJCAAnySignDoubleViewType)
			{
				//全屏
				getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				//横屏
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				
				//隐藏导航栏
				ScreenUtil.hideNavigationBar(this);
							
				// The gray LinearLayout is the content view and centers the double-screen layout
				// inside it.
				signatureView = new LinearLayout(this);
				signatureView.setBackgroundColor(Color.GRAY);
				((LinearLayout)signatureView).setGravity(Gravity.CENTER);
				//设置默认标题
				if(sealSignObj != null){
					
					// An empty title is replaced with the built-in default title before the double
					// view is constructed, because the constructor receives the title.
					if(sealSignObj.title.equals("")){
						sealSignObj.title = "\u59d3\u540d\u7b7e\u7f72";
					}
					
				}
				
				//实现双屏显示
				BJCADoubleSignatureView doubleView = new BJCADoubleSignatureView(SignatureActivity.this,sealSignObj.doubleViewScale,sealSignObj.title);
				doubleView.setActivity(this);
				doubleView.setBackgroundColor(Color.WHITE);
				
				// Sets the image type and pen settings before the layout is added, so the first
				// strokes already use them.
				doubleView.setAnySignImgType(AnySignImgType.SIGN_LR_CUTOUT_IMG);
				
				
				doubleView.setPenColor(sealSignObj.penColor);
				doubleView.setPenSize(sealSignObj.penSize);
				
				
				((LinearLayout)signatureView).addView(doubleView.getDoubleSignLinearLayout());
				// A new result object is created for this session. The handler below fills it and
				// then passes it to sealSignListener.
				sealSignResult = new SealSignResult();
				doubleView.setDoubleListener(new DoubleSignatureListener(){

					@Override
					public void OnReset() {
						//操作手势，暂不提供给用户回调
					}

					@Override
					public void OnConfirm(JSONObject json) {
						
						String flag = null;
						boolean resultFlag = false;
						byte[] envdata = null;
						try {
							
							// A flag of "1" counts as success. "0" or any other value leaves
							// resultFlag false. A missing flag makes getString throw
							// JSONException, which is caught, so the handler then carries on as a
							// failure.
							flag   = json.getString("flag");
							
							if("1".equals(flag))
							{
								resultFlag = true;
								
							}
							else if("0".equals(flag))
							{
								resultFlag = false;
								
							}	
						}catch(Exception e){
							new RuntimeException(e);
						}

						String errorCode = null;
						String errorDes  = null;
						String transId   = "";
						String transIdentityResult    = "";
						String transIdentityResultMsg = "";
						String signType  = SignatureType.SIGN_TYPE_SIGN;
						
						if(resultFlag)
						{
							/*获取当前印章签名对象*/
							SealSignObj currentSignatureObj = null;
							// Looks up the seal object again by index. The object stored in the
							// field is not reused here.
							for(SealSignObj sign : sealMemcache.getSealSignObjs()) {
								if(sign.signIndex == index) {
									currentSignatureObj = sign;
									break;
								}
							}
							
							
							// The success branch writes the image into the SealSignObj whose
							// signIndex equals index. envdata stays null throughout this handler.
							Bitmap viewbitmap = BJCAUtil.sizeBitmap(resultFlag,envdata,currentSignatureObj.ImageSize.Width,currentSignatureObj.ImageSize.Height);
							
							// setSignature must come before encodeSignatureImage. Encoding stores
							// the Base64 PNG on the seal object and recycles this bitmap.
							currentSignatureObj.setSignature(viewbitmap);
							/*编码图片*/
							currentSignatureObj.encodeSignatureImage();
							
							/*签名操作状态码*/
							sealSignResult.resultCode = ImportMap.AnySignResultCode.get("AnySign_resulCode_Success");

							
						}
						else
						{
							
							/*获取事务ID*/
							for(IdentityInfo obj : sealMemcache.getIdenfityObjs()) {
								
								// The loop has no break, so when several identity records share
								// the index the last one wins. A non-empty transId then selects
								// the identity-specific failure code; otherwise the generic
								// signing-failure code is used.
								if(obj.signIndex == index) {
									
									transId = obj.transId;
									transIdentityResult = obj.identityResult;
									transIdentityResultMsg = obj.identityResultMsg;
									
								}
								
							}
							
							/*签名操作状态码*/
							if(!transId.equals("")) sealSignResult.resultCode = ImportMap.AnySignResultCode.get("AnySign_resulCode_BJCA_SignFailed");
							else sealSignResult.resultCode = ImportMap.AnySignResultCode.get("AnySign_resulCode_SignFailed");
							

							/*获取印章关联ID*/
							sealSignResult.signIndex = index;
							
							/*获取签名类型*/
							sealSignResult.signType = signType;
						
							/*获取错误码及错误信息*/
							sealSignResult.transId = transId;
							
							sealSignResult.bjcaIdentityResult = transIdentityResult;
							sealSignResult.bjcaIdentityResultMsg = transIdentityResultMsg;
							
							// optString returns an empty string when the key is absent, so
							// errorCode and errorDes are never null here.
							errorCode = json.optString("errorCode");
							errorDes = json.optString("errorDes");
							
							sealSignResult.errorCode = errorCode;
							sealSignResult.errorDes = errorDes;
							
							// destroy() runs before the callback. sealSignListener is an instance
							// field that destroy() does not clear, so it is still set for the call
							// below.
							SignatureActivity.this.destroy();
							
							sealSignListener.onSignResult(sealSignResult);	
							return ;
						}
						
						sealSignResult.signType = signType;
						// Copies the raw handwriting fields from the JSON. Missing keys give "", 0
						// or false through the opt defaults.
						sealSignResult.pointStrackString = json.optString("pointStack");
						sealSignResult.temE = json.optString("temE");
						sealSignResult.encmsg = json.optString("encmsg");
						sealSignResult.temL = json.optString("temL");
						sealSignResult.pointDotNum = json.optInt("pointDotNum");
						sealSignResult.envDataIsNull = json.optBoolean("envDataIsNull");			
				        
						errorCode = json.optString("errorCode");
						errorDes = json.optString("errorDes");
						sealSignResult.errorCode = errorCode;
						sealSignResult.errorDes = errorDes;
						
						
						/*获取当前印章签名对象*/
						SealSignObj currentSealSignObj = null;
						// The certificate times and DN come from the seal object for this index,
						// not from the JSON.
						for(SealSignObj sealsignobj : sealMemcache.getSealSignObjs()) {
							if(sealsignobj.signIndex == index) {
								currentSealSignObj = sealsignobj;
								break;
							}
						}
						
						sealSignResult.certTime = currentSealSignObj.certTime;
						sealSignResult.signTime = currentSealSignObj.signTime;
						sealSignResult.certDN = currentSealSignObj.certDN;
						
						/*获取事务ID*/
						for(IdentityInfo obj : sealMemcache.getIdenfityObjs()) {
							
							// As in the failure branch, the last identity record with a matching
							// index supplies the transaction fields.
							if(obj.signIndex == index) {
								
								transId = obj.transId;
								transIdentityResult = obj.identityResult;
								transIdentityResultMsg = obj.identityResultMsg;
								
							}
							
						}
						
						/*获取印章关联ID*/
						sealSignResult.signIndex = index;
						
						/*获取签名类型*/
						sealSignResult.signType = signType;
						
						sealSignResult.transId = transId;
						
						sealSignResult.bjcaIdentityResult    = transIdentityResult;
						sealSignResult.bjcaIdentityResultMsg = transIdentityResultMsg;
						
						/*签名操作状态码*/
						if(!transId.equals("")) {
							// The success code set earlier is replaced by the identity-specific
							// success code only when a transaction ID was found. With an empty
							// transId the plain success code stays.
							sealSignResult.resultCode = ImportMap.AnySignResultCode.get("AnySign_resulCode_BJCA_SignSuccess");
						}
						
						
												
						// 释放资源
						SignatureActivity.this.destroy();
						
						// 传回结果
						sealSignListener.onSignResult(sealSignResult);	
						
						return;
					}
				});		
					} 
					else 
					{
						
						// When the caller supplies its own input board, it is reused instead of
						// building a new one. Its doodle view is rebound to this activity, marked
						// as custom and cleared, so strokes from an earlier session do not carry
						// over.
						if(sealSignObj.customSignature != null) {
							
							singleInputApi = sealSignObj.customSignature;
							BJCAAnySignAbsSingleInputApi.setMyActivity(this);
							((BJCAAnySignCmd526TouchViewForApi) singleInputApi.getDoodleView()).refreshView(this);
							((BJCAAnySignCmd526TouchViewForApi)singleInputApi.getDoodleView()).setIsCustomSignatrue(true);
							((BJCAAnySignCmd526TouchViewForApi)singleInputApi.getDoodleView()).clearDrawing();
							BJCAAnySignAbsSingleInputApi.setHasCustomSignature(true);			
							
						}
						else {
					
					// Copies the seal object's signer name, pen, OCR and size settings into a
					// fresh settings object for the single-input board.
					anySignSignatureObj = new BJCAAnySignSignatureObj();
					
					anySignSignatureObj.signName = sealSignObj.Signer.UName;
					anySignSignatureObj.penColor = sealSignObj.penColor;
					anySignSignatureObj.penSize = sealSignObj.penSize;
					
					anySignSignatureObj.distinguishErrorText = sealSignObj.distinguishErrorText;
					anySignSignatureObj.isdistinguish 		 = sealSignObj.isdistinguish;
	    		    anySignSignatureObj.ocrErrorTime         = sealSignObj.ocrErrorTime;					
					
	    		    //设置签名版手写区域的宽度 动态设置
					anySignSignatureObj.single_width  = sealSignObj.single_width;																																																																	
					anySignSignatureObj.single_height = sealSignObj.single_height;
					
					anySignSignatureObj.isNoBrushes   = sealSignObj.isNoBrushes;															
					
					
					// A null title gets past the first test, because "".equals(null) is false, and
					// is then stopped by the null check. Null and empty titles both leave the
					// default title unchanged.
					if(!"".equals(sealSignObj.title) && sealSignObj.title != null){
						
						anySignSignatureObj.title         = sealSignObj.title; 
						
					}
					// The title span offsets are copied only when the end offset is positive.
					// Example: a from value of 2 with a to value of 0 copies neither.
					if(sealSignObj.titleSpanToOffset > 0){
						anySignSignatureObj.titleSpanFromOffset = sealSignObj.titleSpanFromOffset;
						anySignSignatureObj.titleSpanToOffset = sealSignObj.titleSpanToOffset;
					}
					
				    anySignSignatureObj.openCamera          = sealSignObj.openCamera;
				    anySignSignatureObj.openFaceDetection   = sealSignObj.openFaceDetection;
				    anySignSignatureObj.checkfaceMarkedwords = sealSignObj.checkfaceMarkedwords;
				    anySignSignatureObj.signatureBoardType  = sealSignObj.signatureBoardType;
				    
				    // Converts between the two AV-type enums: PHOTO maps to PHOTO, and every other
				    // value, including null, maps to VIDEO.
				    anySignSignatureObj.bjcaAnySignAVType = sealSignObj.bjcaAnySignAVType==cn.org.bjca.anysign.android.api.core.domain.BJCAAnySignAVType.BJCAAnySign_AVType_PHOTO?BJCAAnySignAVType.BJCAAnySign_AVType_PHOTO:BJCAAnySignAVType.BJCAAnySign_AVType_VIDEO;
				    anySignSignatureObj.cameraPreviewWidth  = sealSignObj.cameraPreviewWidth;
					anySignSignatureObj.cameraPreview_X     = sealSignObj.cameraPreview_X;
					anySignSignatureObj.cameraPreview_Y     = sealSignObj.cameraPreview_Y;
					anySignSignatureObj.VideoMsg            = sealSignObj.VideoMsg;
					anySignSignatureObj.VideoTime           = sealSignObj.VideoTime;
					anySignSignatureObj.isAddEvidence       = sealSignObj.isAddEvidence;
					
					singleInputApi = new BJCAAnySignAbsSingleInputApi(this,anySignSignatureObj);
						}
					
					// A new result object is created before the dialog is shown, so the catch
					// block below can fill it when showing fails.
					sealSignResult = new SealSignResult();
					
					try {
						// The board view is taken only after the dialog is shown. If either step
						// throws, signatureView stays unset and onCreate finishes the activity.
						singleInputApi.showSignatureDialog();
						signatureView = singleInputApi.getMySingleView();
					

					} catch (Throwable e) {
						
						String errorMsg = e.getMessage();
						if (errorMsg != null) {
							
							AnySignLogger.w_full(errorMsg);
							
						}
						
						
						// Reported only when a listener exists: an OutOfMemoryError with result
						// code 31010404, any other Throwable as a failed signing.
						if(sealSignListener != null){
							
							String transId   = "";
							String transIdentityResult    = "";
							String transIdentityResultMsg = "";
							
							// Takes the transaction fields from the last identity record with a
							// matching index. They stay empty strings when no record matches.
							for(IdentityInfo idenobj : sealMemcache.getIdenfityObjs()) {								
								
								if(idenobj.signIndex == index) {
									
									transId = idenobj.transId;
									transIdentityResult = idenobj.identityResult;
									transIdentityResultMsg = idenobj.identityResultMsg;
									
								}
							}
							
							sealSignResult.signIndex = index;
							sealSignResult.signType = SignatureType.SIGN_TYPE_SIGN;
							sealSignResult.resultCode = e instanceof OutOfMemoryError ? 31010404 : ImportMap.AnySignResultCode.get("AnySign_resulCode_SignFailed");
							sealSignResult.transId = transId;
							sealSignResult.bjcaIdentityResult = transIdentityResult;
							sealSignResult.bjcaIdentityResultMsg = transIdentityResultMsg;
													
							destroy();
							
							sealSignListener.onSignResult(sealSignResult);
							
						}
					}
					
					// The confirm callback is registered after the attempt to show the board. Its
					// first branch handles a confirmed signature; the other branch handles a
					// cancel.
					singleInputApi.setOnConfirmListener(new OnConfirmListener() {
						
							@Override
							public void onConfirm(JSONObject json) {
								                                                                                             
								String flag = null;                                                                          	
								boolean resultFlag = false;                                                                  
								byte[] envdata = null;                                                                       
								try {                                                                                        
									                                                                                       
									// Same flag rule as the double-view handler: only "1" is
									// success, and a missing key ends up as a cancel.
									flag   = json.getString("flag");                                                         
									                                                                                       
									if("1".equals(flag))                                                                     
									{                                                                                        
										resultFlag = true;                                                                 
										                                                                                 
									}                                                                                        
									else if("0".equals(flag))                                                                
									{                                                                                        
										resultFlag = false;                                                                
										                                                                                 
									}                                                                                                            
								} catch (Exception e) {                                                                      
									new RuntimeException(e);                                                           
								}                                                                                            
									                                                                                         
								String errorCode = null;                                                                     
								String errorDes  = null;                                                                     
								String transId   = "";                                                                         
								String transIdentityResult    = "";
								String transIdentityResultMsg = "";
								
								if(resultFlag)                                                                               
								{                                                                                            
								/*获取当前印章签名对象*/                                                
									SealSignObj currentSealSignObj = null;
									// Finds the seal object for this index. Its ImageSize decides
									// the size of the bitmap produced just below.
									for(SealSignObj sealsignobj : sealMemcache.getSealSignObjs()) {                         
										if(sealsignobj.signIndex == index) {                                              
											currentSealSignObj = sealsignobj;                                                          
											break;                                                                              
										}                                                                                 
									}                                                                                                

									Bitmap viewbitmap = BJCAUtil.sizeBitmap(resultFlag,envdata,currentSealSignObj.ImageSize.Width,currentSealSignObj.ImageSize.Height);
									// Runs before the reads of v.correctSignData and the server
									// response further down.
									singleInputApi.v.intoSignatureMemcache(null);
									//导出序列化点阵数据，返回到SoftBase64、HardJsonStr

									for(IdentityInfo idenobj : sealMemcache.getIdenfityObjs()) {                             
											// The last matching identity record wins, as in the
											// other lookups.
											if(idenobj.signIndex == index) {                                                             
												transId = idenobj.transId;                                                             
												transIdentityResult = idenobj.identityResult;
												transIdentityResultMsg = idenobj.identityResultMsg;
											}                                                                                                                                                                                                            
									}                              

								/*设置印章签名图片*/                                                                     
								sealSignResult.setSealSignature(viewbitmap);                                                 
								
								/*签名操作状态码*/
								sealSignResult.resultCode = ImportMap.AnySignResultCode.get("AnySign_resulCode_Success");
								                                                                                                 
								// The result code, index, sign type and transaction ID are set the
								// same way whether or not the board returned a server response.
								sealSignResult.signIndex = index;    //获取印章关联ID            
								sealSignResult.signType = SignatureType.SIGN_TYPE_SIGN;
								sealSignResult.transId = transId;                                                         
								sealSignResult.correctSignData = singleInputApi.v.correctSignData;
								// The decoded point stack, hard JSON and SoftBase64 are copied
								// only when the data is marked correct and a server response
								// exists; the fields after them only when the response exists.
								if(singleInputApi.v.correctSignData&&null!=singleInputApi.v.getSeverResponse())
								{
									// Decoding as ISO-8859-1 maps each byte to exactly one char,
									// so the point-stack bytes survive unchanged inside the
									// String.
									sealSignResult.envDataDecodeBase64Point = new String(singleInputApi.v.getSeverResponse().getPointStack().value.buffer,Charset.forName("ISO8859-1"));
									sealSignResult.envDataDecodeBase64HardJsonStr = singleInputApi.v.severResponse.hardJsonStr;
									sealSignResult.envDataDecodeBase64SoftBase64 = singleInputApi.v.severResponse.SoftBase64.value;//获取提取SoftBase64									
								}

								// point384str and the certificate fields are copied only when a
								// server response exists; otherwise they keep their defaults.
								if(null!=singleInputApi.v.getSeverResponse()) sealSignResult.point384str   = singleInputApi.v.severResponse.point384Str;
								sealSignResult.bjcaIdentityResult    = transIdentityResult;                      
								sealSignResult.bjcaIdentityResultMsg = transIdentityResultMsg;                      
								if(null!=singleInputApi.v.getSeverResponse()) {
								sealSignResult.certTime = singleInputApi.v.severResponse.certTime;
								sealSignResult.signTime = singleInputApi.v.severResponse.signTime;
								sealSignResult.certDN = singleInputApi.v.severResponse.certDN;
								
								
								// The extra chains are serialized as a JSON array string only when
								// the list is non-empty. An empty or null list leaves extendchains
								// unset.
								if(singleInputApi.v.severResponse.extendChains != null && singleInputApi.v.severResponse.extendChains.size()>0) {
								JSONArray array = new JSONArray();
								for(Object o : singleInputApi.v.severResponse.extendChains) {
									array.put(o);
								}
								sealSignResult.extendchains = array.toString();
								}
								}
								
								errorCode = json.optString("errorCode");
								errorDes = json.optString("errorDes");
								
								if(viewbitmap != null){
									viewbitmap.recycle();                                              
									viewbitmap = null;                                                          
								}
								// 释放资源                                                                                      
								SignatureActivity.this.destroy();                                                                
																											   
								// 传回结果                                                                               
								sealSignListener.onSignResult(sealSignResult);                                               
								                                                                                             
								// 移除回调接口                                                                            
								AnySignSealMemcache.getInstance().remOnSignatureResultListenerInterface();                                        
													                                                                     
								// After delivery the seal memcache's listener registration is
								// removed, so a later session must register a listener again.
								return;                                                                                      
								}                                                                                            
								else                                                                                         
								{                                                                                            
																                                                         
									// 取消按钮                                                                             	  
									SignatureActivity.this.destroy();                                          
																                                                        
									/*签名操作状态码*/                                                               
									sealSignResult.resultCode = ImportMap.AnySignResultCode.get("AnySign_resulCode_Cancel");                                                                            
																																	
									// 传回结果                                                                            
									sealSignListener.onSignResult(sealSignResult);                                              
																											  
									// 移除回调接口                                                                           
									AnySignSealMemcache.getInstance().remOnSignatureResultListenerInterface();                                       
													                                                                    
									// A cancel sends only the cancel result code. Index,
									// transaction and error fields keep their initial values. As
									// on success, the listener registration is then removed.
									return;                                                                                     
								}                                                                                            
							}                                                                                                
						});		
				}

			
			// Both branches return 0, so onCreate decides what happens next only from whether a
			// view exists.
			return 0;
			
		}
		
		public int ShowView() 
		{
		
			/*获取当前签名操作索引号*/
			for(Signature sign : signatureMemcache.getSignatureObjs()) {
				// Entries are cast to SignatureObj, so any entry with this Cid that is a plain
				// Signature would throw ClassCastException. When nothing matches, signatureObj
				// keeps its earlier value.
				if(sign.Cid == index) {
					signatureObj = (SignatureObj) sign;
					break;
				}
			}
			
			
			// Same layout split as the seal path: the double-view type goes full-screen and
			// landscape, and every other type uses the single-input board.
			if(signatureObj.signatureBoardType == BJCASignatureBoardType.BJCAAnySignDoubleViewType)
			{
				//全屏
				getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				//横屏
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				
				//隐藏导航栏
				ScreenUtil.hideNavigationBar(this);
							
				signatureView = new LinearLayout(this);
				signatureView.setBackgroundColor(Color.GRAY);
				((LinearLayout)signatureView).setGravity(Gravity.CENTER);
				//设置默认标题
				if(signatureObj != null){
					
					// An empty title is replaced with the built-in default before it reaches the
					// double view's constructor.
					if(signatureObj.title.equals("")){
						signatureObj.title = "\u59d3\u540d\u7b7e\u7f72";
					}
					
				}
				
				//实现双屏显示
				BJCADoubleSignatureView doubleView = new BJCADoubleSignatureView(SignatureActivity.this,signatureObj.doubleViewScale,signatureObj.title);
				doubleView.setActivity(this);
				doubleView.setBackgroundColor(Color.WHITE);
				
				doubleView.setAnySignImgType(AnySignImgType.SIGN_LR_CUTOUT_IMG);
				
				
				doubleView.setPenColor(signatureObj.penColor);
				doubleView.setPenSize(signatureObj.penSize);
				
				
				((LinearLayout)signatureView).addView(doubleView.getDoubleSignLinearLayout());
				// A new SignResult is created for this session; the handler below fills it and
				// passes it to signatureListener.
				signResult = new SignResult();
				doubleView.setDoubleListener(new DoubleSignatureListener(){

					@Override
					public void OnReset() {
						//操作手势，暂不提供给用户回调
					}

					@Override
					public void OnConfirm(JSONObject json) {
						
						String flag = null;
						boolean resultFlag = false;
						byte[] envdata = null;
						try {
							
							// Only "1" counts as success. A missing flag throws, the exception is
							// caught, and the handler carries on as a failure.
							flag   = json.getString("flag");
							
							if("1".equals(flag))
							{
								resultFlag = true;
								
							}
							else if("0".equals(flag))
							{
								resultFlag = false;
								
							}	
						}catch(Exception e){
							new RuntimeException(e);
						}

						String errorCode = null;
						String errorDes  = null;
						String transId   = "";
						String transIdentityResult    = "";
						String transIdentityResultMsg = "";
						String signType  = SignatureType.SIGN_TYPE_SIGN;
						
						if(resultFlag)
						{
							/*获取当前签名对象*/
							SignatureObj currentSignatureObj = null;
							// On success the matching signature object receives the sized bitmap.
							// encodeSignatureImage then stores it as Base64 PNG and recycles it.
							for(Signature sign : signatureMemcache.getSignatureObjs()) {
								if(sign.Cid == index) {
									currentSignatureObj = (SignatureObj) sign;
									break;
								}
							}
							
							
							Bitmap viewbitmap = BJCAUtil.sizeBitmap(resultFlag,envdata,currentSignatureObj.ImageSize.Width,currentSignatureObj.ImageSize.Height);
							
							currentSignatureObj.setSignature(viewbitmap);
							/*编码图片*/
							currentSignatureObj.encodeSignatureImage();
							
							/*签名操作状态码*/
							signResult.resultCode = ImportMap.AnySignResultCode.get("AnySign_resulCode_Success");

							
						}
						else
						{
							
							/*获取事务ID*/
							for(IdentityInfo obj : signatureMemcache.getIdenfityObjs()) {
								
								// The last identity record with a matching index wins. A non-empty
								// transId picks the identity-specific failure code instead of the
								// generic one.
								if(obj.signIndex == index) {
									
									transId = obj.transId;
									transIdentityResult = obj.identityResult;
									transIdentityResultMsg = obj.identityResultMsg;
									
								}
								
							}
							
							/*签名操作状态码*/
							if(!transId.equals("")) signResult.resultCode = ImportMap.AnySignResultCode.get("AnySign_resulCode_BJCA_SignFailed");
							else signResult.resultCode = ImportMap.AnySignResultCode.get("AnySign_resulCode_SignFailed");
							

							/*获取签名关联ID*/
							signResult.signIndex = index;
							
							/*获取签名类型*/
							signResult.signType = signType;
						
							/*获取错误码及错误信息*/
							signResult.transId = transId;
							
							
							signResult.bjcaIdentityResult = transIdentityResult;
							signResult.bjcaIdentityResultMsg = transIdentityResultMsg;
							
							
							errorCode = json.optString("errorCode");
							errorDes = json.optString("errorDes");
							
							signResult.errorCode = errorCode;
							signResult.errorDes = errorDes;
							
							// Cleanup comes before the callback. signatureListener is not cleared
							// by destroy(), so the call below still has a target.
							SignatureActivity.this.destroy();
							
							signatureListener.onSignResult(signResult);	
							return ;
							
						}
						
						signResult.signType = signType;
						// Copies the raw handwriting fields from the JSON. Missing keys become "",
						// 0 or false.
						signResult.pointStrackString = json.optString("pointStack");
						signResult.temE = json.optString("temE");
						signResult.encmsg = json.optString("encmsg");
						signResult.temL = json.optString("temL");
						signResult.pointDotNum = json.optInt("pointDotNum");
						signResult.envDataIsNull = json.optBoolean("envDataIsNull");			
				        
						errorCode = json.optString("errorCode");
						errorDes = json.optString("errorDes");
						signResult.errorCode = errorCode;
						signResult.errorDes = errorDes;
						
						/*获取事务ID*/
						for(IdentityInfo obj : signatureMemcache.getIdenfityObjs()) {
							
							// Collects the transaction fields for the success result. This lookup
							// also has no break.
							if(obj.signIndex == index) {
								
								transId = obj.transId;
								transIdentityResult = obj.identityResult;
								transIdentityResultMsg = obj.identityResultMsg;
								
							}
							
						}
						
						/*获取签名关联ID*/
						signResult.signIndex = index;
						
						/*获取签名类型*/
						signResult.signType = signType;
						
						signResult.transId = transId;
						
						signResult.bjcaIdentityResult    = transIdentityResult;
						signResult.bjcaIdentityResultMsg = transIdentityResultMsg;
						
						/*签名操作状态码*/
						if(!transId.equals("")) {
							// The plain success code is replaced only when an identity transaction
							// ID exists.
							signResult.resultCode = ImportMap.AnySignResultCode.get("AnySign_resulCode_BJCA_SignSuccess");
						}
						
						
												
						// 释放资源
						SignatureActivity.this.destroy();
						
						// 传回结果
						signatureListener.onSignResult(signResult);	
						
						return;
					}
					
				});		
				} 
					else 
					{
						
						// Reuses the caller's own input board. It is rebound to this activity and
						// cleared, as on the seal path.
						if(signatureObj.customSignature != null) {
							
							singleInputApi = signatureObj.customSignature;
							BJCAAnySignAbsSingleInputApi.setMyActivity(this);
							((BJCAAnySignCmd526TouchViewForApi) singleInputApi.getDoodleView()).refreshView(this);
							((BJCAAnySignCmd526TouchViewForApi)singleInputApi.getDoodleView()).setIsCustomSignatrue(true);
							((BJCAAnySignCmd526TouchViewForApi)singleInputApi.getDoodleView()).clearDrawing();
							BJCAAnySignAbsSingleInputApi.setHasCustomSignature(true);			
							
						}
						else {
						
					anySignSignatureObj = new BJCAAnySignSignatureObj();
					
					// Picks the signer name shown on the board. With OCR on and a non-empty
					// agentName, the agent name is used. Otherwise Signer.UName is used if a
					// signer exists and the name is not empty. If neither holds, signName keeps
					// its default. Example: with isdistinguish false, the agent name is skipped
					// even when it is set.
					if(signatureObj.isdistinguish && !signatureObj.agentName.equals("")){
						
						anySignSignatureObj.signName = signatureObj.agentName;
						
					}
					else if(signatureObj.Signer != null && !signatureObj.Signer.UName.equals(""))
					{
					
						anySignSignatureObj.signName = signatureObj.Signer.UName;
					
					}
					
					anySignSignatureObj.penColor = signatureObj.penColor;
					// Null and empty titles leave the board's default title, as on the seal path.
					if(!"".equals(signatureObj.title) && signatureObj.title != null){
						
						anySignSignatureObj.title         = signatureObj.title;
						
					}
					// The span is copied only when the end offset is greater than zero.
					if(signatureObj.titleSpanToOffset > 0){
						anySignSignatureObj.titleSpanFromOffset = signatureObj.titleSpanFromOffset;
						anySignSignatureObj.titleSpanToOffset = signatureObj.titleSpanToOffset;
					}
					anySignSignatureObj.penSize = signatureObj.penSize;
					
					anySignSignatureObj.distinguishErrorText = signatureObj.distinguishErrorText;
					anySignSignatureObj.isdistinguish 		 = signatureObj.isdistinguish;
	    		    anySignSignatureObj.ocrErrorTime         = signatureObj.ocrErrorTime;
					

					anySignSignatureObj.isNoBrushes   = signatureObj.isNoBrushes;	
					anySignSignatureObj.single_height = signatureObj.single_height;
					anySignSignatureObj.single_width  = signatureObj.single_width;
					
				    anySignSignatureObj.openCamera          = signatureObj.openCamera;
				    anySignSignatureObj.openFaceDetection   = signatureObj.openFaceDetection;
				    anySignSignatureObj.checkfaceMarkedwords = signatureObj.checkfaceMarkedwords;
				    anySignSignatureObj.signatureBoardType  = signatureObj.signatureBoardType;
				    // Every AV type other than PHOTO becomes VIDEO on the board side.
				    anySignSignatureObj.bjcaAnySignAVType   = signatureObj.bjcaAnySignAVType==cn.org.bjca.anysign.android.api.core.domain.BJCAAnySignAVType.BJCAAnySign_AVType_PHOTO?BJCAAnySignAVType.BJCAAnySign_AVType_PHOTO:BJCAAnySignAVType.BJCAAnySign_AVType_VIDEO;
				    
					anySignSignatureObj.cameraPreviewWidth  = signatureObj.cameraPreviewWidth;
					anySignSignatureObj.cameraPreview_X     = signatureObj.cameraPreview_X;
					anySignSignatureObj.cameraPreview_Y     = signatureObj.cameraPreview_Y;
					anySignSignatureObj.VideoMsg            = signatureObj.VideoMsg;
					anySignSignatureObj.VideoTime           = signatureObj.VideoTime;
					anySignSignatureObj.isAddEvidence       = signatureObj.isAddEvidence;
					
					
					singleInputApi = new BJCAAnySignAbsSingleInputApi(this,anySignSignatureObj);
						}

					// A new result object is created so the catch block below can report a failed
					// start.
					signResult = new SignResult();
					
					try {
						// If showing the dialog throws, signatureView stays unset and onCreate
						// finishes the activity.
						singleInputApi.showSignatureDialog();
						signatureView = singleInputApi.getMySingleView();
					

					} catch (Throwable e) {
						
						String errorMsg = e.getMessage();
						if (errorMsg != null) {
							
							AnySignLogger.w_full(errorMsg);
							
						}
						
						// NoClassDefFoundError also shows a short centered toast.
						if (e instanceof NoClassDefFoundError){
							
							Toast toast = Toast.makeText(SignatureActivity.this, "\u6ca1\u6709\u68c0\u6d4b\u5230\u62cd\u7167\u7b7e\u540d\u6240\u7528\u7684\u63d2\u4ef6\u5305", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
							
						}
						
						// Reported only when a listener exists: an OutOfMemoryError with result
						// code 31000404, any other Throwable as a failed signing.
						if(signatureListener != null){
							
							String transId   = "";
							String transIdentityResult    = "";
							String transIdentityResultMsg = "";
							
							// Takes the transaction fields from the last matching identity record.
							// They stay empty strings when none matches.
							for(IdentityInfo idenobj : signatureMemcache.getIdenfityObjs()) {								
								
								if(idenobj.signIndex == index) {
									
									transId = idenobj.transId;
									transIdentityResult = idenobj.identityResult;
									transIdentityResultMsg = idenobj.identityResultMsg;
									
								}
							}
							
							signResult.signIndex = index;
							signResult.signType = SignatureType.SIGN_TYPE_SIGN;
							signResult.resultCode = e instanceof OutOfMemoryError ? 31000404 : ImportMap.AnySignResultCode.get("AnySign_resulCode_SignFailed");
							signResult.transId = transId;
							signResult.bjcaIdentityResult = transIdentityResult;
							signResult.bjcaIdentityResultMsg = transIdentityResultMsg;
													
							destroy();
							
							signatureListener.onSignResult(signResult);
							
						}
					}
					
					// Registers the confirm callback for the single-input board. This board
					// returns a server response, which the seal path also reads.
					singleInputApi.setOnConfirmListener(new OnConfirmListener() {
						
							@Override
							public void onConfirm(JSONObject json) {
								
								String flag = null;
								boolean resultFlag = false;
								byte[] envdata = null;
								try {
									
									// The flag rule matches the other handlers: anything except
									// "1", including a missing key, is treated as a cancel.
									flag   = json.getString("flag");
									
									if("1".equals(flag))
									{
										resultFlag = true;
										
									}
									else if("0".equals(flag))
									{
										resultFlag = false;
									}
									} catch (Exception e) {
										new RuntimeException(e);
									}
									
									String errorCode = null;
									String errorDes  = null;
									String transId   = "";						
									String signType  = SignatureType.SIGN_TYPE_SIGN;
									String transIdentityResult    = "";
									String transIdentityResultMsg = "";
									
									if(resultFlag)
									{
										/*获取当前签名对象*/  
										SignatureObj currentSignatureObj = null;
										// Finds the signature object for this index. Its ImageSize
										// sets the size of the bitmap that sizeBitmap produces
										// below.
										for(Signature sign : signatureMemcache.getSignatureObjs()) {
											if(sign.Cid == index) {
												currentSignatureObj = (SignatureObj) sign;
												break;
											}
										}

										Bitmap viewbitmap = BJCAUtil.sizeBitmap(resultFlag,envdata,currentSignatureObj.ImageSize.Width,currentSignatureObj.ImageSize.Height);
										// Called before correctSignData and the server response
										// are read below.
										singleInputApi.v.intoSignatureMemcache(null);
										
										//导出序列化点阵数据，返回到SoftBase64、HardJsonStr

										for(IdentityInfo idenobj : signatureMemcache.getIdenfityObjs()) {  
												// The last identity record with a matching index
												// supplies the transaction fields.
												if(idenobj.signIndex == index) {                         
													transId = idenobj.transId;                             
													transIdentityResult = idenobj.identityResult;
													transIdentityResultMsg = idenobj.identityResultMsg;
												}                                                                        
										}   
										
									//设置签名图片	     
									currentSignatureObj.setSignature(viewbitmap);
									

									// The same Bitmap object is handed to both the stored
									// signature object and the result. No copy is made between
									// them.
									signResult.setSignature(viewbitmap);
									//设置该签名关联的索引号/ID	
									signResult.signIndex = index;
									
									/*签名操作状态码*/
									signResult.resultCode = ImportMap.AnySignResultCode.get("AnySign_resulCode_Success"); 
									
									signResult.signIndex = index;
									//获取签名类型
									signResult.signType = SignatureType.SIGN_TYPE_SIGN;
									// 获取流水号
									signResult.transId = transId; 
									// The decoded point stack, hard JSON and SoftBase64 are filled
									// only when the data is marked correct and a server response
									// exists.
									signResult.correctSignData = singleInputApi.v.correctSignData;
									if(singleInputApi.v.correctSignData &&null!=singleInputApi.v.getSeverResponse())
									{
									// ISO-8859-1 maps bytes to chars one to one, so the
									// point-stack buffer can be rebuilt exactly from this String.
									signResult.envDataDecodeBase64Point = new String(singleInputApi.v.getSeverResponse().getPointStack().value.buffer,Charset.forName("ISO8859-1"));
									signResult.envDataDecodeBase64HardJsonStr = singleInputApi.v.severResponse.hardJsonStr;
									signResult.envDataDecodeBase64SoftBase64 = singleInputApi.v.severResponse.SoftBase64.value;//获取提取SoftBase64
									}
						
									
									
									// The 384-point string and the certificate fields need a
									// server response; without one they keep their defaults.
									if(null!=singleInputApi.v.getSeverResponse()) signResult.point384str   = singleInputApi.v.severResponse.point384Str;
									signResult.bjcaIdentityResult = transIdentityResult;
									signResult.bjcaIdentityResultMsg = transIdentityResultMsg;						  
									
									if(null!=singleInputApi.v.getSeverResponse()) {
									signResult.certTime = singleInputApi.v.severResponse.certTime;
									signResult.signTime = singleInputApi.v.severResponse.signTime;
									signResult.certDN = singleInputApi.v.severResponse.certDN;
									
									// The extra chains are written as a JSON array string only
									// when the list has at least one element.
									if(singleInputApi.v.severResponse.extendChains != null && singleInputApi.v.severResponse.extendChains.size()>0) {
										JSONArray array = new JSONArray();
										for(Object o : singleInputApi.v.severResponse.extendChains) {
											array.put(o);
										}
										signResult.extendchains = array.toString();
									}
									}
								
									/*获取错误码及错误信息*/
									errorCode = json.optString("errorCode");
									errorDes = json.optString("errorDes");
									
									signResult.errorCode = errorCode;
									signResult.errorDes = errorDes;
		
									if(viewbitmap != null){
										viewbitmap.recycle();                                              
										viewbitmap = null;                                                          
									}
									
									//释放资源
									SignatureActivity.this.destroy();
									
									//传回结果
									signatureListener.onSignResult(signResult);
									
									return;
								}
								else
								{
									
									// 取消按钮
									SignatureActivity.this.destroy();
									
									/*签名操作状态码*/
									signResult.resultCode = ImportMap.AnySignResultCode.get("AnySign_resulCode_Cancel");
									
									//传回结果
									signatureListener.onSignResult(signResult);
									
									// The cancel result carries only the cancel code. Unlike the
									// seal path, no listener registration is removed here.
									return;
								}
								
							}
						});		
				}

			
			return 0;
			
		}
		

		 /**
		 * 释放所有资源。<br/>
		 */
		public void destroy(){
			
			// Clears the view, both static memcache references, the selected objects and the
			// configuration, and resets index to -1. The listeners, the result objects and
			// singleInputApi are left in place. Because the memcache fields are static, this also
			// affects every other instance of the activity.
			signatureView     = null;
			
			signatureMemcache = null;
			
			sealMemcache      = null;
			   
			signatureObj      = null;
			
			sealSignObj       = null;
			
			index             = -1;
			
			configManager	  = null;
	
		}
		
		 /**
		  * 获取签名view<br/>
		 * @return signatureView 签名view<br/>
		 */
		public View getSignatureView(){
			
			// Each call with an existing view binds this activity to the input board again before
			// returning the view.
			if(signatureView != null){

				BJCAAnySignAbsSingleInputApi.setMyActivity(this);

			}
			
			return signatureView;
			
		}

	    @Override
		protected void onCreate(Bundle savedInstanceState) 
	    {
	       
	    	super.onCreate(savedInstanceState);  
	    	
	        // requestWindowFeature has to run before any content is set, which is why it comes
	        // ahead of the Show methods.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        
	        getWindow().setFlags(
	        		WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	        		WindowManager.LayoutParams.FLAG_FULLSCREEN);	
	    	
	    	try {
	    	
			// If any getInstance call throws, the exception is only logged, and the listener
			// fields below keep their null defaults.
			signatureMemcache = AnySignMemcache.getInstance();
	  		sealMemcache      = AnySignSealMemcache.getInstance();
	  		configManager     = ConfigManager.getInstance(this);
	  		configManager.clearBuffer();
	  		
			// Each listener is read only when its memcache exists, so sessions of either type
			// start with whatever listener is registered at that moment.
			if(signatureMemcache != null)
 		           signatureListener = signatureMemcache.getOnSignatureResultListener();	    		
			if(sealMemcache != null)
 		           sealSignListener = sealMemcache.getOnSignatureResultListener();
	     		
	         } catch (Exception e) {
	        	 if(e.getMessage() != null){
	        		 
	        		 AnySignLogger.w_full(e.getMessage());
	        		 
	        		 }
			
	         }
			
	    	Bundle extra = getIntent().getExtras();
	    		
	    	// getInt returns 0 when the extras have no "index" key.
	    	index = extra.getInt("index");
	    	
	    	String type = extra.getString("type");
	    	
	    	int error = 0;
	    	 
				
	    			// "sps" opens the personal signature board and "sds" the seal board. Any other
	    			// type builds no view, and the activity then finishes.
	    			if ("sps".equals(type)) {
	    				
		    			error = ShowView();
		    				
		    		} else if ("sds".equals(type)) {
		    			
		    			error = ShowSDSView();
		    			
		    		}
				
			
			
	    	// Both Show methods always return 0. Without a view (the board failed to show, or the
	    	// type is unknown) the activity finishes instead of setting content.
	    	if(error != 0){
	    		
	    		Log.e("info", error+"");
	    		
	    	}
	    	else if(getSignatureView() == null){
	    		
	    		finish();
	    		
	    	}
	    	else{
	    		
	    		setContentView(getSignatureView());
	    		
	    	}
	    	
	    	/*传递Activity给视图*/
	    	BJCAAnySignAbsSingleInputApi.setMyActivity(this);
	    	
	    	
	    }

		@Override
		protected void onDestroy() {

			super.onDestroy();

		}

		
	 			
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
		
			// 屏蔽返回键
			if(keyCode == KeyEvent.KEYCODE_BACK)
			{ 	
		        // Consuming the Back key keeps the user from leaving without
		        // confirming or cancelling. Other keys return false without calling super.
		        return true;
			}
			return false;
		}
		
		@Override
		protected void onPause() {
			
			super.onPause();
			
	   	 // Only the personal-signature path sets signatureObj, so this check never fires for seal
	   	 // sessions. The dialog is hidden only for a built-in board with the camera turned on.
	   	 if(singleInputApi != null) {	
	   			
	   	// 非自定义手写区域且开启摄像头时关闭对话框
	   	if(signatureObj != null && signatureObj.customSignature == null && signatureObj.openCamera){			   		 
	   		
	   		singleInputApi.dissDialog();
	   		
	   	}
	    	
	        }
			
		}
		
		@Override
		protected void onResume() {
			
			super.onResume();
			
	        if(singleInputApi != null) {	
	        	
	         	// 非自定义手写区域且开启摄像头时显示对话框
	        	if(signatureObj != null && signatureObj.customSignature == null && signatureObj.openCamera){
	        		
	        	// Shows the dialog again on resume, under the same conditions that hid it in
	        	// onPause.
	        	singleInputApi.showDialog();
	        	
	        	}
	        	
	        }
			
		}


}
