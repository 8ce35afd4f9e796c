/*
 * Lists VideoInfo entries with their title and a thumbnail taken from the video URL.
 * getYoutubeThumbUrl turns a YouTube embed URL into the matching thumbnail image URL, and Picasso
 * loads it into the row. URLs of any other form start no thumbnail load.
 */
package com.jalrilio.customers.pentair.scanandservice.views.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.model.video.VideoInfo;
import com.jalrilio.customers.pentair.scanandservice.views.CustomTextView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoListAdapter extends BaseAdapter
{
    private List<VideoInfo> videos;
    private Context context;
    private LayoutInflater layoutInflater;

    public VideoListAdapter(Context context, List<VideoInfo> videos)
    {
        this.context = context;
        this.videos = videos;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return videos.size();
    }

    @Override
    public VideoInfo getItem(int position)
    {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position is the id, so ids are tied to rows rather than to videos.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = layoutInflater.inflate(R.layout.item_list_video, null);
        }

        final VideoInfo videoInfo = videos.get(position);

        String url = getYoutubeThumbUrl(videoInfo.getUrl());
        // A null result means the URL did not match. No load is started, and the image view keeps
        // whatever it showed before.
        if(url != null)
        {
            ImageView imgVideo = convertView.findViewById(R.id.img_video);
            Picasso.get().load(Uri.parse(url)).into(imgVideo);
        }

        CustomTextView txtName = convertView.findViewById(R.id.txt_video_title);
        txtName.setText(videoInfo.getTitle());

        return convertView;
    }

    /**
     * For an embed URL whose path is /embed/abc123 followed by ?autoplay=1, group 1 is abc123 and
     * the result is the thumbnail path ending in vi/abc123/0.jpg. The same URL over http or
     * without the autoplay query returns null.
     */
    private String getYoutubeThumbUrl(String url)
    {
        // Matches a YouTube embed url and captures the video id
        String pattern = "^https:\\/\\/www\\.youtube\\.com\\/embed\\/([\\w+\\W]+)\\?autoplay=1$";
        // The class [\w+\W] accepts any character, so the id is everything between /embed/ and the
        // final ?autoplay=1, slashes included. The pattern is compiled again on every call.
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(url);

        if(matcher.matches())
        {
            // Format url, https://img.youtube.com/vi/<insert-youtube-video-id-here>/0.jpg
            return "https://img.youtube.com/vi/" + matcher.group(1) + "/0.jpg";
        }
        return null;
    }
}
