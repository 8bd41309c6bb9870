/*
 * Checks how Signature files evidence. It also checks how Signer fills its fields from a name, a
 * number and a card type.
 */
package cn.org.bjca.anysign.android.api.core;

import static org.junit.Assert.assertEquals;

import cn.org.bjca.anysign.android.api.core.core.bean.signature.BioFeature;
import cn.org.bjca.anysign.android.api.core.domain.BioType;
import cn.org.bjca.anysign.android.api.core.domain.DataType;

import org.junit.Test;

public class SignatureTest {

    private final Signature signature = new Signature();

    private BioFeature evidence() {
        // All evidence is reached through this chain of fields. Audio and video entries land in
        // SoundArray and photos in PhotoArray.
        return signature.Points.CertOID.BioFeature;
    }

    @Test
    public void evidenceLandsInItsListWithMimeType() {
        // addEvidence returns 0 for each call. The assertions below show that video goes into
        // SoundArray next to audio, and that the BioType passed is kept.
        assertEquals(0, signature.addEvidence(signature, 1001, "a", BioType.OTHER_TYPES_OF_EVIDENCE, DataType.DATA_TYPE_AUDIO_AAC));
        assertEquals(0, signature.addEvidence(signature, 1002, "v", null, DataType.DATA_TYPE_VIDEO_MP4));
        assertEquals(0, signature.addEvidence(signature, 1003, "p", null, DataType.DATA_TYPE_PHOTO_PNG));
        assertEquals("audio/aac", evidence().SoundArray.get(0).mimeType);
        assertEquals("video/mp4", evidence().SoundArray.get(1).mimeType);
        assertEquals(BioType.OTHER_TYPES_OF_EVIDENCE, evidence().SoundArray.get(1).bioType);
        assertEquals("photo/png", evidence().PhotoArray.get(0).mimeType);
        assertEquals(1, evidence().PhotoArray.size());
    }

    @Test
    public void removeTakesEveryEntryOfIndexFromItsList() {
        signature.addEvidence(signature, 1001, "a", null, DataType.DATA_TYPE_AUDIO_MP3);
        signature.addEvidence(signature, 1001, "v", null, DataType.DATA_TYPE_VIDEO_AVI);
        signature.addEvidence(signature, 1002, "a", null, DataType.DATA_TYPE_AUDIO_AMR);
        signature.addEvidence(signature, 1001, "p", null, DataType.DATA_TYPE_PHOTO_JPG);
        // Removing index 1001 with a video type takes both 1001 entries out of SoundArray, the
        // audio as well as the video. The 1002 entry and the 1001 photo in PhotoArray stay.
        assertEquals(0, signature.removeEvidence(signature, 1001, DataType.DATA_TYPE_VIDEO_AVI));
        assertEquals(1, evidence().SoundArray.size());
        assertEquals(1002, evidence().SoundArray.get(0).index);
        assertEquals(1, evidence().PhotoArray.size());
        signature.removeEvidence(signature, 1001, DataType.DATA_TYPE_PHOTO_JPG);
        assertEquals(0, evidence().PhotoArray.size());
        // Removing from a Signature with no evidence still returns 0.
        assertEquals(0, new Signature().removeEvidence(new Signature(), 1001, DataType.DATA_TYPE_PHOTO_PNG));
    }

    @Test
    public void evidenceIndexNeverFalls() {
        // The evidence index starts at 1000 and keeps the highest index added. Adding 1005 and
        // then 1003 leaves it at 1005.
        assertEquals(1000, signature.getEviIndex());
        signature.addEvidence(signature, 1005, "a", null, DataType.DATA_TYPE_AUDIO_AAC);
        signature.addEvidence(signature, 1003, "a", null, DataType.DATA_TYPE_AUDIO_AAC);
        assertEquals(1005, signature.getEviIndex());
    }

    @Test
    public void signerCardTypesAndEmptyValues() {
        Signer.SignerCardType[] types = Signer.SignerCardType.values();
        for (int i = 0; i < types.length; i++) {
            // IDType is the card type's position in values() plus one, as text. The first type
            // gives "1", and TYPE_PASSPORT_CARD gives "3".
            assertEquals(String.valueOf(i + 1), new Signer("Li Lei", "110", types[i]).IDType);
        }
        Signer noName = new Signer("", "110", Signer.SignerCardType.TYPE_PASSPORT_CARD);
        // An empty name leaves both UName and IDNumber empty, even though a number was passed. A
        // null number, in the two-argument constructor, empties UName instead.
        assertEquals("", noName.UName);
        assertEquals("", noName.IDNumber);
        assertEquals("3", noName.IDType);
        assertEquals("", new Signer("Li Lei", null).UName);
    }
}
