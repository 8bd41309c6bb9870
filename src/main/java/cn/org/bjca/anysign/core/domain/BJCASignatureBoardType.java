/*
 * The single board kind this enum lists, the double view.
 */
package cn.org.bjca.anysign.core.domain;

/**
 * The kind of board to sign on; null is the single board.
 */
public enum BJCASignatureBoardType {

	BJCAAnySignDoubleViewType
}
