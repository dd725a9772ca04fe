package com.alrira.video.player.HdVideoPlayer;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

/**
 * A shadow of the host's, registered in robolectric.properties: Robolectric 4.18.1's equalizer
 * throws on reading a band level never set (PlayingVideo.setupEqualizer reads them first), so
 * this one answers with flat bands and the usual range, -1500..1500 mB.
 */
@Implements(Equalizer.class)
public class EqualizerLevels extends ShadowEqualizer {
	@Override
	protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
		// The parameter id is the first int of param, read in native byte order.
		int p = param.order(ByteOrder.nativeOrder()).getInt(0);
		// Any other parameter gets Robolectric's own default.
		if (p != Equalizer.PARAM_LEVEL_RANGE && p != Equalizer.PARAM_BAND_LEVEL) return super.getDefaultParameter(param);
		// A range is two shorts, min at offset 0 and max at 2. A band level is one short left at
		// zero, so every band reads flat.
		ByteBuffer value = ByteBuffer.allocate(p == Equalizer.PARAM_LEVEL_RANGE ? 4 : 2).order(ByteOrder.nativeOrder());
		return Optional.of(p == Equalizer.PARAM_LEVEL_RANGE ? value.putShort(0, (short) -1500).putShort(2, (short) 1500) : value);
	}
}
