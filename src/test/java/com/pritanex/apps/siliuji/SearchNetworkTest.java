/*
 * Drives SearchNetworkActivity against StubServer: a known word gets its pronunciation, sentences
 * and audio; an unknown word or a failed request leaves only the word; non-letters are refused
 * before any task exists; and without a network a setup hint shows. lookUp is the shared step, and
 * it clears the list's adapter so that a new adapter marks the end of the asynchronous search.
 */
package com.pritanex.apps.siliuji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.util.HashMap;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchNetworkTest {

	private Activity activity;

	@Before
	public void open() throws Exception {
		// Started before the activity is built so that lookups can reach it.
		StubServer.start();
		activity = Robolectric.buildActivity(SearchNetworkActivity.class).setup().get();
	}

	/** Types the word, taps search and waits for the word area to show the answer. */
	private ListView lookUp(String word) throws Exception {
		((EditText) activity.findViewById(R.id.searchnetwork_editText)).setText(word);
		ListView list = (ListView) activity.findViewById(R.id.searchnetwork_listView);
		// Clearing matters on a second lookup, where the adapter from the earlier word would
		// otherwise end the wait at once.
		list.setAdapter(null);
		activity.findViewById(R.id.searchnetwork_searchimageView).performClick();
		TestSupport.until(() -> list.getAdapter() != null);
		// The word area echoes the typed word whether or not anything was found.
		assertEquals(word, text(R.id.searchnetwork_word));
		return list;
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@SuppressWarnings("unchecked")
	private static String sentence(ListView list, int position, String key) {
		// Rows are expected to be the sentence maps from the XML parser, keyed "orig" and "trans".
		return ((HashMap<String, String>) list.getAdapter().getItem(position)).get(key);
	}

	@Test
	public void showsPronunciationSentencesAndPlaysTheAudio() throws Exception {
		ListView list = lookUp("apple");
		assertEquals("'æpl", text(R.id.searchnetwork_pron));
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("She ate an apple after lunch.", sentence(list, 0, "orig"));
		assertEquals("苹果树正在开花。", sentence(list, 1, "trans"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.searchnetwork_sentence).getVisibility());

		// A second lookup must replace apple's results, now with three rows.
		list = lookUp("river");
		assertEquals("'rɪvə", text(R.id.searchnetwork_pron));
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Boats move slowly down the river.", sentence(list, 2, "orig"));

		String audio = "http://audio.dict.example/river.mp3";
		// Registers the audio address with ShadowMediaPlayer, with an 800 ms duration, so that
		// preparing it succeeds.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(800, 0));
		activity.findViewById(R.id.searchnetwork_audioImage).performClick();
		MediaPlayer player = ReflectionHelpers.getField(activity, "mMediaPlayer");
		assertEquals(DataSource.toDataSource(audio), shadowOf(player).getDataSource());
		// Right after the tap the player is still preparing; idling the main looper delivers the
		// prepared callback, which should start playback.
		assertEquals("prepared off the UI thread", ShadowMediaPlayer.State.PREPARING, shadowOf(player).getState());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		activity.findViewById(R.id.searchnetwork_audioImage).performClick();
		// A second tap is expected to release the player, which leaves it in END.
		assertEquals("released on the next tap", ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void unknownWordOrFailedRequestShowsTheWordAlone() throws Exception {
		ListView list = lookUp("zebra");
		assertEquals("", text(R.id.searchnetwork_pron));
		assertEquals(0, list.getAdapter().getCount());

		// Points the HTTP proxy at a port that was just opened and closed, so the request can't
		// connect; the old value is restored in finally so that later tests still reach the
		// server.
		String port = System.getProperty("http.proxyPort");
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			list = lookUp("apple");
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// A failed request gives the same empty result as an unknown word, since getXML returns
		// null and the parser catches the error.
		assertEquals("", text(R.id.searchnetwork_pron));
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void nonEnglishInputIsRefusedAndNothingIsSent() throws Exception {
		((EditText) activity.findViewById(R.id.searchnetwork_editText)).setText("abc1");
		activity.findViewById(R.id.searchnetwork_searchimageView).performClick();
		// "abc1" fails the letters-only check, so the refusal shows and asyncSearch stays null,
		// meaning no search task was created.
		assertEquals("请输入正确的英文!", text(R.id.searchnetwork_word));
		assertNull(ReflectionHelpers.getField(activity, "asyncSearch"));
	}

	@Test
	public void withoutNetworkAsksToSetItUp() {
		TestSupport.dropNetwork();
		// The activity is rebuilt after the network is dropped, since the network is checked when
		// the screen is set up.
		activity = Robolectric.buildActivity(SearchNetworkActivity.class).setup().get();
		assertEquals(activity.getString(R.string.settingnetwork), text(R.id.searchnetwork_sentence));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.searchnetwork_sentence).getVisibility());
	}
}
