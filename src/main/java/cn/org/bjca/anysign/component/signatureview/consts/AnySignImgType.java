/*
 * Its one constant is the only cut mode a caller can choose.
 */
package cn.org.bjca.anysign.component.signatureview.consts;

/**
 * How the double view cuts the image of the strokes: SIGN_LR_CUTOUT_IMG keeps the band between
 * the strokes' left and right edges.
 */
public enum AnySignImgType {

	SIGN_LR_CUTOUT_IMG
}
