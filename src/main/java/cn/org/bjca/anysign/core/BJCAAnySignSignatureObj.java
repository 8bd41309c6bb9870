/*
 * Holds the settings for one signing board as public fields with defaults. These cover the title
 * and its span offsets, pen colour and size, board size, the OCR retry options, and the camera,
 * video and evidence options. The class has no behaviour, so whatever reads it gives each field
 * its meaning.
 */
package cn.org.bjca.anysign.core;

import android.graphics.Color;

import cn.org.bjca.anysign.core.domain.BJCAAnySignAVType;
import cn.org.bjca.anysign.core.domain.BJCASignatureBoardType;

/**
 * The settings of one single board, copied from the caller's SignatureObj or SealSignObj.
 */
public class BJCAAnySignSignatureObj {

	public String signName;
	public String title = "\u59d3\u540d\u7b7e\u7f72";
	public int titleSpanFromOffset;
	public int titleSpanToOffset;
	public int penColor = Color.BLACK;
	public int penSize = 6;
	public float single_width = -1;
	public float single_height = -1;
	public boolean isNoBrushes;

	public String distinguishErrorText;
	public boolean isdistinguish;
	public int ocrErrorTime;

	public boolean openCamera;
	public boolean openFaceDetection;
	public String checkfaceMarkedwords;
	public BJCASignatureBoardType signatureBoardType;
	public BJCAAnySignAVType bjcaAnySignAVType;
	public int cameraPreviewWidth;
	public int cameraPreview_X;
	public int cameraPreview_Y;
	public String VideoMsg;
	public int VideoTime;
	public boolean isAddEvidence;
}
