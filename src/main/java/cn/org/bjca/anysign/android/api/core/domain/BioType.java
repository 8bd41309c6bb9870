/*
 * One constant, which BioFeature and HashEvidenceObj take as each piece of evidence's bioType.
 */
package cn.org.bjca.anysign.android.api.core.domain;

/**
 * Kind of biometric evidence.
 */
public enum BioType {

	OTHER_TYPES_OF_EVIDENCE
}
