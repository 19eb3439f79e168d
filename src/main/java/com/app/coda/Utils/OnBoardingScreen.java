/*
 * Shows a full-screen dialog that plays the video at the given URI. It hides a loading indicator
 * once the video is ready and reveals a layout when the video ends. The user can dismiss the
 * dialog with the close text or play the video again with the replay text.
 */
package com.app.coda.Utils;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.coda.R;
import com.wang.avi.AVLoadingIndicatorView;

public class OnBoardingScreen {

	public static void Dailog(Context context, Uri uri) {


		MediaPlayer mediaPlayer = new MediaPlayer();

		final Dialog dialog = new Dialog(context, R.style.Dialog_style);
		dialog.setContentView(R.layout.dialog_onboarding);
		// Not cancelable, so back presses and outside taps leave it open; only the close text
		// dismisses it.
		dialog.setCancelable(false);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		dialog.show();

		final VideoView videoview_dialog_onboarding = dialog.findViewById(R.id.videoview_dialog_onboarding);
		final AVLoadingIndicatorView avi_dialog_onboarding = dialog.findViewById(R.id.avi_dialog_onboarding);
		final LinearLayout linear_dialog_onboarding = dialog.findViewById(R.id.linear_dialog_onboarding);

		AppCompatTextView txt_close_dialog_onboarding = dialog.findViewById(R.id.txt_close_dialog_onboarding);


		AppCompatTextView txt_replay_dialog_onboarding = dialog.findViewById(R.id.txt_replay_dialog_onboarding);


		videoview_dialog_onboarding.setVideoURI(uri);
		videoview_dialog_onboarding.start();


		// When preparation finishes, the video starts and the loading indicator is swapped for the
		// video view.
		videoview_dialog_onboarding.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
				avi_dialog_onboarding.setVisibility(View.GONE);
				videoview_dialog_onboarding.setVisibility(View.VISIBLE);
			}
		});

		videoview_dialog_onboarding.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Nothing hides this layout again, so it stays shown during a replay.
				linear_dialog_onboarding.setVisibility(View.VISIBLE);
			}
		});

		txt_close_dialog_onboarding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				dialog.dismiss();

			}
		});

		txt_replay_dialog_onboarding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// After completion, start plays the video again from its beginning.
				videoview_dialog_onboarding.start();
			}
		});
	}
}
