/*
 * The two kinds of capture a board's camera can record: photo or video.
 */
package cn.org.bjca.anysign.core.domain;

/**
 * What the board's camera records while signing.
 */
public enum BJCAAnySignAVType {

	BJCAAnySign_AVType_PHOTO,
	BJCAAnySign_AVType_VIDEO
}
