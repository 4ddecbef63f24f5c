/*
 * Runs one memory-game round on screen. It lays out the board from the engine's active game and
 * counts down difficulty × 15 seconds. It reacts to engine events from the shared bus.
 * Registration happens in onCreateView and is undone in onDestroy, so a destroyed fragment no
 * longer receives flip, hide-pair or win events. A win hides the timer, posts the point reward to
 * the server and shows a reward dialog. If the timer runs out, a lose dialog appears; closing
 * either dialog finishes the activity.
 */
package com.tellevex.earnezy.Games.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tellevex.earnezy.Games.MemoryGameActivity;
import com.tellevex.earnezy.Games.common.Shared;
import com.tellevex.earnezy.Games.events.engine.FlipDownCardsEvent;
import com.tellevex.earnezy.Games.events.engine.GameWonEvent;
import com.tellevex.earnezy.Games.events.engine.HidePairCardsEvent;
import com.tellevex.earnezy.Games.model.Game;
import com.tellevex.earnezy.Games.ui.BoardView;
import com.tellevex.earnezy.Games.utils.Clock;
import com.tellevex.earnezy.Games.utils.FontLoader;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;

import org.json.JSONObject;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GameFragment extends BaseFragment {

	private BoardView mBoardView;

	private TextView mTime;
	private LinearLayout ads;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Clipping is turned off on the root, board and container so child views can draw beyond
		// their parents' bounds.
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.game_fragment, container, false);
		rootView.setClipChildren(false);

		ViewGroup gameView = rootView.findViewById(R.id.game_board);
		gameView.setClipChildren(false);

		mTime = rootView.findViewById(R.id.time_bar_text);

		FontLoader.setTypeface(Shared.context, new TextView[]{ mTime }, FontLoader.Font.GROBOLD);

		mBoardView = BoardView.fromXml(getActivity(), rootView);
		FrameLayout gameContainer = rootView.findViewById(R.id.game_container);
		gameContainer.addView(mBoardView);
		gameContainer.setClipChildren(false);

		// The board and clock are set up before the bus listeners are added, so the new board
		// exists before any engine event arrives.
		buildBoard();

		Shared.eventBus.listen(FlipDownCardsEvent.TYPE, this);
		Shared.eventBus.listen(HidePairCardsEvent.TYPE, this);
		Shared.eventBus.listen(GameWonEvent.TYPE, this);
		return rootView;
	}

	@Override
	public void onDestroy() {
		Shared.eventBus.unlisten(FlipDownCardsEvent.TYPE, this);
		Shared.eventBus.unlisten(HidePairCardsEvent.TYPE, this);
		Shared.eventBus.unlisten(GameWonEvent.TYPE, this);
		super.onDestroy();
	}

	private void buildBoard() {

		Game game = Shared.engine.getActiveGame();

		// The countdown length in seconds grows with difficulty; for example, 4 gives 60 seconds.
		int time =MemoryGameActivity.diffculty * 15;

		setTime(time);
		mBoardView.setBoard(game);

		startClock(time);
	}

	@SuppressLint("SetTextI18n")
	private void setTime(int time) {

		// Splits seconds into minutes and a remainder; 75 gives 1 and 15, shown as " 01:15" with a
		// leading space.
		int minutes = (time / 60);
		int seconds = (time - (minutes*60));

		mTime.setText(" "
				+ String.format("%02d", minutes)
				+ ":"
				+ String.format("%02d", seconds));
	}

	private void startClock(int time) {

		// Runs for time × 1000 milliseconds and ticks once per second.
		Clock.getInstance().startTimer(time * 1000, 1000L, new Clock.OnTimerCount() {
			@Override
			public void onTick(long timeLeft) {
				// Integer division truncates the remaining milliseconds, so 59,400 ms shows as 59
				// seconds.
				setTime((int)(timeLeft / 1000));
			}

			@Override
			public void onFinish() {
				// The timer can finish after the fragment has left its activity, and the dialog
				// code needs a live activity.
				if(getActivity() != null){
					setTime(0);

					loseDialog();
				}
			}
		});
	}

	@Override
	public void onEvent(GameWonEvent event) {
		mTime.setVisibility(View.GONE);
		wongame();
		rewardDialog();

	}

	/**
	 * Loads the success GIF from assets and stops it after its first loop. If loading fails, the
	 * error is only printed and the dialog still shows.
	 */
	private void rewardDialog() {
		AlertDialog.Builder builder;
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View viewLayout = inflater.inflate(R.layout.dialog_game_popup,null);
		final ImageView back =(ImageView) viewLayout.findViewById(R.id.back);
		final TextView points =(TextView) viewLayout.findViewById(R.id.points);
		try {
			GifImageView gifImageView = (GifImageView) viewLayout.findViewById(R.id.gifview);
			final GifDrawable gifFromAssets = new GifDrawable( getActivity().getAssets(), "success_gif.gif" );
			gifFromAssets.addAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationCompleted(int loopNumber) {
					gifFromAssets.stop();}
			});
			gifImageView.setImageDrawable(gifFromAssets);
		} catch (Exception e) {
			e.printStackTrace();

		}
		// The shown reward for difficulty 2, 4 or 6 is 2, 5 or 20 points, the same amounts wongame
		// sends; both mappings must change together. Any other difficulty leaves the text
		// unchanged.
		if (MemoryGameActivity.diffculty==2){ points.setText("+2 points"); }else if (MemoryGameActivity.diffculty==4){ points.setText("+5 points"); }else if (MemoryGameActivity.diffculty==6){ points.setText("+20 points"); }

		builder = new AlertDialog.Builder(getActivity());
		builder.setView(viewLayout);
		final Dialog d1 = builder.create();
		// The dialog cannot be cancelled, so the back image is the only way out, and it finishes
		// the activity.
		d1.setCancelable(false);
		d1.show();
		back.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view) {
				d1.dismiss();
				getActivity().finish();
			}
		});
	}

	/**
	 * Mirrors the reward dialog with the failure GIF; both the back image and the points view
	 * dismiss it and finish the activity.
	 */
	private void loseDialog() {
		AlertDialog.Builder builder;
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View viewLayout = inflater.inflate(R.layout.dialog_game_lose_popup, null);
		final ImageView back =(ImageView) viewLayout.findViewById(R.id.back);
		final TextView points =(TextView) viewLayout.findViewById(R.id.points);
		try {
			GifImageView gifImageView = (GifImageView) viewLayout.findViewById(R.id.gifview);
			final GifDrawable gifFromAssets = new GifDrawable( getActivity().getAssets(), "failed_gif.gif" );
			gifFromAssets.addAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationCompleted(int loopNumber) {
					gifFromAssets.stop();}
			});
			gifImageView.setImageDrawable(gifFromAssets);
		} catch (Exception e) {
			e.printStackTrace();

		}
		builder = new AlertDialog.Builder(getActivity());
		builder.setView(viewLayout);
		final Dialog d1 = builder.create();
		d1.setCancelable(false);
		d1.show();
		back.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view) {
				d1.dismiss();
				getActivity().finish();
			}
		});
		points.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d1.dismiss();
				getActivity().finish();
			}
		});
	}

	@Override
	public void onEvent(FlipDownCardsEvent event) {
		// Turns every face-up card on the board back down.
		mBoardView.flipDownAll();
	}

	@Override
	public void onEvent(HidePairCardsEvent event) {
		// Hides the two cards identified by the event, which the engine reports as a pair.
		mBoardView.hideCards(event.id1, event.id2);
	}


	/**
	 * Posts the won points for difficulty 2, 4 or 6, which are 2, 5 or 20. A status of "1" shows a
	 * wallet toast, and any other status shows the server's msg. A reply that is not parseable
	 * JSON, or lacks either key, shows the generic error toast.
	 */
	private void wongame() {

		StringBuilder postData=new StringBuilder();
		postData.append("user_id").append("=").append(AppPref.getInstance().getUSERID());
		if (MemoryGameActivity.diffculty == 2) {
			postData.append("&").append("point").append("=").append("2");
		} else if (MemoryGameActivity.diffculty == 4) {
			postData.append("&").append("point").append("=").append("5");
		} else if (MemoryGameActivity.diffculty == 6) {
			postData.append("&").append("point").append("=").append("20");
		}

		ApiConsumer wonGameRequest=new ApiConsumer(getActivity(), "https://rewards.example/android_shop/won_game_1.php", 0, postData.toString(), true, "loading ...",
				new ApiResponse() {
					public void getApiResponse(String response, int requestCode) {
						try {
							Log.d("responsedata",response);
							JSONObject responseObj=new JSONObject(response);

							String status=responseObj.getString("status");
							String msg=responseObj.getString("msg");

							if (status.equalsIgnoreCase("1")) {
								Toast.makeText(getActivity(), "Points Added in Wallet", Toast.LENGTH_LONG).show();
							}else {
								Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();

							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getActivity(), "Some Error Occurred, Please try again", Toast.LENGTH_LONG).show();
						}
					}
				});
		wonGameRequest.execute();
	}


}
