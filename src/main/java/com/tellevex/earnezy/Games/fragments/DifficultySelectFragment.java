/*
 * Shows three difficulty images and opens MemoryGameActivity with a "diff" extra of 2, 4 or 6 for
 * the tapped image. A second route also lives here. playgame posts the user id and a point cost to
 * a server. If the reply's status is "1", it opens the game. Otherwise it shows a dialog that
 * points the user to videos or to TaskActivity. videoearning posts the user id to the
 * video-earning endpoint and calls playgame(1) when the reply is "SuccessFull".
 */
package com.tellevex.earnezy.Games.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tellevex.earnezy.Activity.TaskActivity;
import com.tellevex.earnezy.Games.MemoryGameActivity;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;

import org.json.JSONObject;

public class DifficultySelectFragment extends Fragment implements View.OnClickListener {

	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them after a
	 * configuration change or process restart.
	 */
	public DifficultySelectFragment() {}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.difficulty_select_fragment, container, false);

		ImageView view1 = rootView.findViewById(R.id.select_difficulty_1);
		ImageView view2 = rootView.findViewById(R.id.select_difficulty_2);
		ImageView view3 = rootView.findViewById(R.id.select_difficulty_3);

		// All three images share this fragment as their click listener, and onClick tells them
		// apart by view id.
		view1.setOnClickListener(this);
		view2.setOnClickListener(this);
		view3.setOnClickListener(this);

		return rootView;
	}

	/**
	 * Builds a confirmation dialog whose "Play Now" button calls playgame with the given
	 * difficulty; "Cancel" only closes it.
	 */
	private void alertmessge(String Title, String Message, int difficulty) {

		AlertDialog.Builder popup = new AlertDialog.Builder(getActivity());
		popup.setTitle(Title);
		popup.setMessage(Message);
		popup.setPositiveButton("Play Now", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				playgame(difficulty);
			}
		});
		popup.setNegativeButton("Cancel", null);
		popup.show();
	}

	/**
	 * Sends the play request for difficulty 1, 3 or 5, with a point cost of 5, 10 or 50; any other
	 * value sends only user_id.
	 */
	private void playgame(int difficulty) {

		StringBuilder postData=new StringBuilder();
		postData.append("user_id").append("=").append(AppPref.getInstance().getUSERID());
		if (difficulty == 1) {
			postData.append("&").append("point").append("=").append("5");
		} else if (difficulty == 3) {
			postData.append("&").append("point").append("=").append("10");
		} else if (difficulty == 5) {
			postData.append("&").append("point").append("=").append("50");
		}

		// The body is a form-encoded string such as "user_id=<id>&point=10" for difficulty 3.
		ApiConsumer playGameRequest=new ApiConsumer(getActivity(), "https://rewards.example/android_shop/playgame_1.php", 0, postData.toString(), true, "loading ...",
				new ApiResponse() {
					public void getApiResponse(String response, int requestCode) {
						Intent i;

						try {
							Log.d("responsedata",response);
							JSONObject responseObj=new JSONObject(response);

							String status=responseObj.getString("status");
							// getString throws when a key is absent, so a reply missing either
							// status or msg ends in the error toast.
							responseObj.getString("msg");

							if (status.equalsIgnoreCase("1")) {
								i = new Intent(getActivity(), MemoryGameActivity.class);
								// The extra is difficulty plus one, so 1, 3 and 5 become 2, 4 and
								// 6, the same values onClick passes.
								i.putExtra("diff",difficulty+1);
								startActivity(i);
							}else {
								// A refusal at difficulty 1 leads to the single-video prompt, and
								// any other difficulty leads to the TaskActivity prompt.
								if (difficulty == 1) {
									alertWatchVideo();
								}else {
									alertTaskVideo();
								}
							}
						} catch (Exception e) {
							Toast.makeText(getActivity(), "Some Error Occurred", Toast.LENGTH_LONG).show();
							e.printStackTrace();
						}
					}
				});
		playGameRequest.execute();
	}

	/**
	 * Prompts the user to earn points; "Watch Now" opens TaskActivity, and there is no negative
	 * button.
	 */
	private void alertTaskVideo() {
		AlertDialog.Builder popup = new AlertDialog.Builder(getActivity());
		popup.setTitle("Watch Videos");
		popup.setMessage("Watch Videos,"+" to earn "+" points, to play game");
		popup.setPositiveButton("Watch Now", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent i = new Intent(getActivity(), TaskActivity.class);
				startActivity(i);
			}
		});
		popup.show();
	}


	private void alertWatchVideo() {
		AlertDialog.Builder popup = new AlertDialog.Builder(getActivity());
		popup.setTitle("Watch Videos");
		popup.setMessage("Watch a video,"+" to earn 5"+" points, to play game");
		popup.setPositiveButton("Watch Now", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		popup.show();
	}

	/**
	 * Here the parameter key is "userid", not "user_id" as in playgame. Only an exact
	 * "SuccessFull" reply, ignoring case, chains into playgame(1). Any other reply, and any
	 * exception, only reaches the log.
	 */
	private void videoearning() {
		StringBuilder postParam=new StringBuilder();
		postParam.append("userid").append("=").append(AppPref.getInstance().getUSERID());
		ApiConsumer consumer= new ApiConsumer(getActivity(), AppUrl.VIDEO_EARNING, 0, postParam.toString(), true, "loading ...",
				new ApiResponse() {
					public void getApiResponse(String response, int requestCode) {
						try {
							Log.d("responseData", response);
							if (response.equalsIgnoreCase("SuccessFull")) {
								playgame(1);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
		consumer.execute();
	}

	@Override
	public void onClick(View v) {
		Intent i;
		// Each difficulty image starts the game directly, with diff 2, 4 or 6; no server request
		// is made on this path.
		switch (v.getId()) {
			case R.id.select_difficulty_1:
				i = new Intent(getActivity(), MemoryGameActivity.class);
				i.putExtra("diff",2);
				startActivity(i);
				break;
			case R.id.select_difficulty_2:
				i = new Intent(getActivity(), MemoryGameActivity.class);
				i.putExtra("diff",4);
				startActivity(i);
				break;
			case R.id.select_difficulty_3:
				i = new Intent(getActivity(), MemoryGameActivity.class);
				i.putExtra("diff",6);
				startActivity(i);
				break;
			default :
				break;
		}
	}
}
