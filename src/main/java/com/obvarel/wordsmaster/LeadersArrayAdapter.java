/*
 * Binds an array of FbUser entries to list rows that show each entry's rank, profile picture, name
 * and score. The public constructor fixes the row layout. getView inflates a row only when no
 * recycled view is passed in, and it caches that row's child views in a ViewHolder kept as the
 * view's tag, so reused rows skip the lookups.
 */
package com.obvarel.wordsmaster;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.facebook.login.widget.ProfilePictureView;
import com.obvarel.englishwordspath.model.FbUser;

public class LeadersArrayAdapter extends ArrayAdapter<FbUser> {
    private LeadersArrayAdapter(Context context, int resource, FbUser[] users) {
        super(context, resource, users);
    }

    public LeadersArrayAdapter(Context context, final FbUser[] users) {
        this(context, R.layout.leaders_item, users);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FbUser user = getItem(position);

        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // views are looked up once; otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.leaders_item, parent, false);

            viewHolder.number = convertView.findViewById(R.id.txtNumber);
            viewHolder.profilePictureView = convertView.findViewById(R.id.fbProfilePicture);
            // The picture size does not depend on the user, so it is set only when a row is first
            // inflated.
            viewHolder.profilePictureView.setPresetSize(ProfilePictureView.SMALL);
            viewHolder.name = convertView.findViewById(R.id.txtUserName);
            viewHolder.score = convertView.findViewById(R.id.txtScore);

            // The tag must be stored here, or the cast on a recycled view would find no holder.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.profilePictureView.setProfileId(user.profileId);
        // The rank is 1-based: position 0 shows "1" and position 9 shows "10".
        viewHolder.number.setText(Integer.toString(position+1));
        viewHolder.name.setText(user.name);
        viewHolder.score.setText(Integer.toString(user.score));

        return convertView;
    }

    private class ViewHolder {
        TextView number;
        ProfilePictureView profilePictureView;
        TextView name;
        TextView score;
    }
}
