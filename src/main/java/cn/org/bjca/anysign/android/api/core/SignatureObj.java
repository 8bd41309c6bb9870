/*
 * Plain settings holder whose public fields a caller fills before starting the activity. Defaults
 * are an empty title and agent name and a cameraPreviewWidth of 240; every other field starts
 * false, zero or null. A null signatureBoardType selects the single board.
 */
package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.android.api.core.domain.BJCAAnySignAVType;
import cn.org.bjca.anysign.core.BJCAAnySignAbsSingleInputApi;
import cn.org.bjca.anysign.core.domain.BJCASignatureBoardType;

/**
 * A signature that a caller registers in AnySignMemcache, with the board settings that
 * SignatureActivity copies onto the board.
 */
public class SignatureObj extends Signature {

	public BJCAAnySignAbsSingleInputApi customSignature;				// 自定义手写区域
	public BJCASignatureBoardType signatureBoardType;					// null: single board
	public String title = "";
	public String agentName = "";
	public String distinguishErrorText;
	public int titleSpanFromOffset;
	public int titleSpanToOffset;

	public boolean openCamera;
	public boolean openFaceDetection;
	public String checkfaceMarkedwords;
	public BJCAAnySignAVType bjcaAnySignAVType;
	public int cameraPreviewWidth = 240;
	public int cameraPreview_X;
	public int cameraPreview_Y;
	public String VideoMsg;
	public int VideoTime;
	public boolean isAddEvidence;

	public SignatureObj(int cid) {
		// Cid comes from the caller's index, the same value the example passes to the activity.
		this.Cid = cid;
	}
}
