/*
 * Plays the Intent's link in a VideoView with a MediaController and titles the screen with the
 * episode name. Playback is requested right after the URI is set. Both extras must be present, or
 * onCreate throws.
 */
package app.fenteria.streamingvideo.libraryVideo;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import app.fenteria.streamingvideo.Models.Episodio;
import app.fenteria.streamingvideo.Models.LinkEpisodio;

/** Plays the chosen link ("linkEpisodio") of an episode ("episodio") in a VideoView. */
public class VideoPlayer extends AppCompatActivity {

    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinkEpisodio link = (LinkEpisodio) getIntent().getSerializableExtra("linkEpisodio");
        Episodio episodio = (Episodio) getIntent().getSerializableExtra("episodio");
        setTitle(episodio.getNomeEpisodio());
        videoView = new VideoView(this);
        videoView.setMediaController(new MediaController(this));
        setContentView(videoView);
        videoView.setVideoURI(Uri.parse(link.getLinkEpisodio()));
        // Calling start before preparation finishes is allowed; VideoView begins playing once the
        // media is ready.
        videoView.start();
    }
}
