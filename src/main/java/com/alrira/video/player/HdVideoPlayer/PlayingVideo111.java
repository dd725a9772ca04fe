package com.alrira.video.player.HdVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The full-screen player for the all-videos list: next and previous step through
 * VideoRepository.videos from VideoHome111.selectedPosition.
 */
public class PlayingVideo111 extends PlayingVideo {

	@Override
	List<VideoItem2> playlist() {
		final List<VideoItem2> videos = new ArrayList<VideoItem2>();
		for (VideoEntry video : VideoRepository.videos) {
			// The same uri fills both uri arguments, and one item is made per repository entry, in
			// repository order.
			videos.add(new VideoItem2(video.id, video.uri, video.uri, video.title, video.duration));
		}
		return videos;
	}

	@Override
	int position(int delta) {
		// The compound assignment stores the moved index back into the shared selection and
		// returns it, so each call steps from the last one.
		return VideoHome111.selectedPosition += delta;
	}
}
