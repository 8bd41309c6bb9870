/*
 * Each constant carries a fixed English title and text, set through the enum constructor and held
 * in public final fields, so code holding a constant reads both strings straight from it. FIRST,
 * SECOND and THIRD are the types that the three LinkSpan classes fix.
 */
package cn.org.bjca.anysign.android.api.core.domain;

/**
 * The three protocols that the protocol dialog links to, each with its title and text.
 */
public enum ProtocolType {

	FIRST("Service Agreement",
			"By signing electronically you agree that your handwritten signature, captured on this "
			+ "device, is bound to the document shown and has the same effect as a signature on paper."),
	SECOND("Privacy Policy",
			"Your handwriting, and any photo, sound or video taken while you sign, is used only as "
			+ "evidence of this signature and is kept with the signed document."),
	THIRD("Digital Certificate Agreement",
			"A digital certificate is issued in your name to seal the signed document. Keep your PIN "
			+ "secret: anyone who knows it can sign with your certificate.");

	public final String title;
	public final String text;

	ProtocolType(String title, String text) {
		this.title = title;
		this.text = text;
	}
}
