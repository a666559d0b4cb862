package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;

public class Video {
	private String description;
	private String title;
	private String title2;
	private int videoId;
	private String videoUrl;
	private String YouTubeVideoId;
	private String VideoPreviewImageUrl;

	public String getDescription() {
		return description;
	}

	public void setVideoId(int i) {
		this.videoId = i;
	}

	/**
	 * Each key is read in its own try block. A JSONException thrown for one key is logged at level 2 and the
	 * rest are still read. The failed field keeps its prior value.
	 */
	public void fromJson(JSONObject json) {
		try {
			this.setDescription((json.getString("Description")));
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Description");
		}
		try {
			this.setTitle((json.getString("Title")));
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Title");
		}
		try {
			this.setTitle2((json.getString("Title2")));
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Title2");
		}
		try {
			this.setVideoId((json.getInt("VideoID")));
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.VideoID");
		}
		try {
			this.setVideoUrl((json.getString("VideoUrl")));
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.VideoUrl");
		}
		try {
			// json.getString is called once for the test and once for the value. If json.getString returns null or
			// json.isNull is true, the field is set to null explicitly, clearing any earlier value. If
			// JSONException is thrown instead, the field is left unchanged.
			if (!(json.getString("YouTubeVideoId") == null) && !json.isNull("YouTubeVideoId")) {
				this.setYouTubeVideoId((json.getString("YouTubeVideoId")));
			} else {
				this.setYouTubeVideoId(null);
			}
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.YouTubeVideoId");
		}
		try {
			// Same rule as YouTubeVideoId. A null value or a true json.isNull clears the field, and a
			// thrown JSONException leaves it as it was.
			if (!(json.getString("VideoPreviewImageUrl") == null) && !json.isNull("VideoPreviewImageUrl")) {
				this.setVideoPreviewImageUrl((json.getString("VideoPreviewImageUrl")));
			} else {
				this.setVideoPreviewImageUrl(null);
			}
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.VideoPreviewImageUrl");
		}
	}

	public void		setDescription(String description) {
		this.description = description;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle2() {
		return this.title2;
	}

	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	public String getVideoUrl() {
		return this.videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getYouTubeVideoId() {
		return this.YouTubeVideoId;
	}

	public void setYouTubeVideoId(String youTubeVideoID) {
		this.YouTubeVideoId = youTubeVideoID;
	}

	public String getVideoPreviewImageUrl() {
		return this.VideoPreviewImageUrl;
	}

	public void setVideoPreviewImageUrl(String videoPreviewImageUrl) {
		this.VideoPreviewImageUrl = videoPreviewImageUrl;
	}

}
