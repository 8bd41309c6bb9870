/*
 * Holds the settings and payload of one handwritten signature: the board size, pen and OCR
 * options, plus the @Expose fields Gson considers when exposure filtering is on (number, signer,
 * image, image format, output size, handwriting data). addEvidence builds the PlainData, CertOID
 * and BioFeature chain on demand and files each item under sound, video or photo according to its
 * DataType; removeEvidence deletes items by index. encodeSignatureImage turns the Bitmap given to
 * setSignature into a Base64 PNG string in Image and releases the bitmap, so setSignature has to
 * come first.
 */
package cn.org.bjca.anysign.android.api.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import cn.org.bjca.anysign.android.api.core.core.bean.signature.BioFeature;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.CertOID;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.HashEvidenceObj;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.PlainData;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.TimeTag;
import cn.org.bjca.anysign.android.api.core.domain.BJCAIdentityType;
import cn.org.bjca.anysign.android.api.core.domain.BioType;
import cn.org.bjca.anysign.android.api.core.domain.DataType;

import com.google.gson.annotations.Expose;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class Signature  { 

	public float single_width = -1;                                         //设置签名版手写区域的宽度/
	public float single_height = -1;                                        //设置签名版手写区域的高度/

	/**
	 * Default output size is 600 by 50; it seeds the ImageSize field below.
	 */
	private static final int IMAGE_WIDTH  	= 600;                                    //图片宽度
	private static final int IMAGE_HEIGHT 	= 50;                                     //图片高度

	/*基础业务*/

	@Expose
	protected int  	   Cid = 0;												// 用户签名时签名编号
	@Expose
	public  SignRule   SignRule         	   ;								// 签名规则对象 
	@Expose
	public  Signer     Signer              ;								// 签名人对象 
	@Expose
	@Deprecated
	public  TimeTag    TimeTag             ;								// 时间戳对象
	
	
	
	/*其他业务*/

	@Expose
	protected String   Image               = null;							// 签名图片对象 
	@Expose
	protected String   ImageFMT            ;  								// 手写图片格式 
	@Expose
	protected ImageSize ImageSize          = new ImageSize(IMAGE_WIDTH,IMAGE_HEIGHT);     	// 手写图片输出宽度与高度
	@Expose
	public boolean     IsTSS               = false;							// 是否返回生物特征串
	@Expose
	protected PlainData 	   Points         	   	   = null;							// 手写数据
	
	
	
	/*新基础业务*/


	protected Bitmap		   	   signature 		   = null;							//签名图片
	protected String   pointStrackString 			   = null;							//用户一笔一画数据/  
	@Deprecated
	public    boolean           	   antialias           = true;							//是否设置抗锯齿
	
	public    int 					   penColor  		   = Color.BLACK;					//笔颜色
	public    int 					   penSize			   = 6;								//笔粗细
	
    public    boolean                  isdistinguish       = false;                        //ocr是否开启/
   
    public    int                      ocrErrorTime        = 0;                            //ocr识别关闭次数/                                      

	/**
	 * Starts at 1000 and only grows: addEvidence raises it to the largest index it is given, so
	 * getEviIndex reports the highest evidence number seen and never less than 1000.
	 */
	private   int					   evidenceIndex	   = 1000;							//取证编号
	
	public 	  double 					   doubleViewScale     = 1.0;							//双屏显示比例
	public    boolean                  isNoBrushes  		   = false;                        //设置双屏时笔是否隐藏
	public    int                  	   lineMax  		   = 0;
	@Deprecated
	public    int                  	   mass_words_in_single_line  = -1;
	
	
	/*身份认证*/
	public BJCAIdentityType bjcaIdentityType = BJCAIdentityType.NoIdentity;				//用户身份认证方式
	public String customizeIdentityTransId                   = "";					    //自定义身份认证业务唯一标识
	
	
	/*删除列表中某索引下的数据*/
	private int removeEvidence(int index, ArrayList<HashEvidenceObj> list)
	{

		// Removes every entry with a matching index, not just the first. Going through
		// Iterator.remove avoids the ConcurrentModificationException that list.remove would raise
		// inside this loop. The result is 0 whether or not anything matched.
		Iterator<HashEvidenceObj> iterator = list.iterator();
		while(iterator.hasNext())
		{
			if(iterator.next().index == index)
				iterator.remove();
		}
		return 0;
	}

	/*删除文件证据*/
	protected int removeEvidence(Signature so, int index, DataType datatype)
	{
		
		// If no evidence chain exists yet there is nothing to delete, and the result is 0, the
		// same as a successful removal.
		if((so.Points == null) || (so.Points.CertOID == null) || (so.Points.CertOID.BioFeature == null)) {
			return 0;
		}
		else {
			ArrayList<HashEvidenceObj> list = null;
			BioFeature bioFeature = so.Points.CertOID.BioFeature;

			
			// For every audio and video type the lookup goes to SoundArray; the photo types and
			// any other type go to PhotoArray.
			switch(datatype) {
			
				case DATA_TYPE_AUDIO_AAC	:
				case DATA_TYPE_AUDIO_AMR	:
				case DATA_TYPE_AUDIO_MIDI	:
				case DATA_TYPE_AUDIO_MP3	:
				case DATA_TYPE_AUDIO_OGG	:
				case DATA_TYPE_AUDIO_WMA	:
				case DATA_TYPE_VIDEO_3GPP	:
				case DATA_TYPE_VIDEO_AVI	:
				case DATA_TYPE_VIDEO_MP4	: 
				case DATA_TYPE_VIDEO_RMVB	:
					
					list = bioFeature.SoundArray;
					
				    break;

				default:
					list = bioFeature.PhotoArray;
				    break;
					

				}
				
				return removeEvidence(index,list);
			} 
		}	
	

	
	/*加取证数据*/
	protected int addEvidence(Signature signature, int evidenceIndex, String data, BioType biotype, DataType datatype) {
		
		// Each missing link of Points, CertOID and BioFeature is created here, so later calls
		// reuse the same chain.
		if(signature.Points == null) {
			
			signature.Points = new PlainData();
			
		}
		if(signature.Points.CertOID == null) {
			
			signature.Points.CertOID = new CertOID();
		}
		if(signature.Points.CertOID.BioFeature == null) {
			signature.Points.CertOID.BioFeature = new BioFeature();
		}
		
		
		// A null biotype falls back to OTHER_TYPES_OF_EVIDENCE.
		if(null == biotype) {
			biotype = BioType.OTHER_TYPES_OF_EVIDENCE;
		}

		// This runs outside the synchronized block. It also runs before the type check, so an
		// unsupported type still raises the counter.
		if(evidenceIndex > this.evidenceIndex) {
			this.evidenceIndex = evidenceIndex;
		}
		
		synchronized (this) {
			
			// MIME类型，如 audio/aac
			String type = datatype.toString().split("_")[0].toLowerCase() + "/" + datatype.toString().split("_")[1].toLowerCase();
		
			// AAC, AMR, MIDI and MP3 go to sound evidence; OGG, WMA and the four video types go to
			// video evidence; PNG, JPG and BMP go to photo evidence. Any other type returns
			// 31000503 and stores nothing, although the chain built above stays in place.
			switch(datatype) {
			
				case DATA_TYPE_AUDIO_AAC	:
				case DATA_TYPE_AUDIO_AMR	:
				case DATA_TYPE_AUDIO_MIDI	:
				case DATA_TYPE_AUDIO_MP3	:
					signature.Points.CertOID.BioFeature.addSoundEvidence(evidenceIndex, data, biotype,type);
				    break;
				    					
				case DATA_TYPE_AUDIO_OGG	:
				case DATA_TYPE_AUDIO_WMA	:
				case DATA_TYPE_VIDEO_3GPP	:
				case DATA_TYPE_VIDEO_AVI	:
				case DATA_TYPE_VIDEO_MP4	: 
				case DATA_TYPE_VIDEO_RMVB	:
					signature.Points.CertOID.BioFeature.addVideoEvidence(evidenceIndex, data, biotype,type);
				    break;
							
						
				case DATA_TYPE_PHOTO_PNG	:
				case DATA_TYPE_PHOTO_JPG	:
				case DATA_TYPE_PHOTO_BMP	:
					signature.Points.CertOID.BioFeature.addPhotoEvidence(evidenceIndex, data, biotype,type);
				    break;
					
				default: 
					return 31000503;
				
			}
		}
		
		return 0;
	}

	/*用户签名图片编码转换*/
	protected void encodeSignatureImage() {
		
		// Does nothing when no bitmap is set, so a second call leaves Image and ImageFMT
		// untouched.
		if(signature == null) return;
		try {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// For PNG, Android ignores the quality argument because the format is lossless.
		this.signature.compress(Bitmap.CompressFormat.PNG, 100, baos);
		baos.flush();
		/* 释放Bitmap对象的内存 */
		this.signature.recycle();
		// Once recycled, the Bitmap can no longer be drawn. Any caller that still holds the object
		// passed to setSignature must stop using it after this point.
		this.signature = null;

		// NO_WRAP keeps the Base64 text on one line, with no inserted line breaks.
		this.Image = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
		this.ImageFMT = "image/png";

		baos.close();

		}catch (IOException e){
			
			 e.printStackTrace();
			
		}
	}
	
	/*获取当前签名Cid*/
	public int getCid() {
		return this.Cid;
	}
	
	/*获取当前取证编号*/
	public int getEviIndex() {
		return this.evidenceIndex;
	}
	
	/*设置签名图片 */
	public void setSignature(Bitmap signature) {
		this.signature = signature;
	}

}
