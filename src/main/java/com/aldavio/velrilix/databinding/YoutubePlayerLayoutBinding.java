/*
 * Inflates or wraps the youtube_player_layout layout and holds its root LinearLayout together with
 * the YouTubePlayerView inside it. The single-argument inflate delegates with no parent, the
 * three-argument form inflates and optionally attaches, and both hand the root to bind, which
 * resolves the player view by id or fails.
 */
package com.aldavio.velrilix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.aldavio.velrilix.R;

public final class YoutubePlayerLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final YouTubePlayerView youtubePlayerView;

  private YoutubePlayerLayoutBinding(LinearLayout rootView,
      YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.youtubePlayerView = youtubePlayerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static YoutubePlayerLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static YoutubePlayerLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters can be resolved; attaching is done by hand
    // below so bind receives the inflated root itself.
    View root = inflater.inflate(R.layout.youtube_player_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static YoutubePlayerLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.youtubePlayerView;
      YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      return new YoutubePlayerLayoutBinding((LinearLayout) rootView, youtubePlayerView);
    }
    // The id is turned into its resource name only on failure, so the exception message names the
    // view that could not be found in the given root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
