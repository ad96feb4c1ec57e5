/*
 * Binds rows for the invitations tab from the data manager's myInvitations map, indexing its
 * values in iteration order so that getView and getItem match getCount. Each row shows the
 * recipient and a type icon chosen by InvitationTypeID_, a resend button only for type 1, and how
 * long ago the invitation was sent. Every row is disabled, so the list does not treat rows as
 * clickable.
 */
package com.melbevia.melbevia.activity.myshooger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.datamodel.DataManagment.MyPeopleDataMngr;
import com.melbevia.melbevia.model.generated.Common.Invitation;
import com.melbevia.melbevia.utils.StringUtils;
import com.utils.Common;
import com.utils.IConst;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class MyPeopleInvitationsListAdapter extends BaseAdapter implements IConst {

	private MyPeopleDataMngr manager;

	/**
	 * Taken from the parent on each getView, because the constructor receives no context. It is
	 * needed for the inflater and for the time-ago text.
	 */
	private Context context;

	public MyPeopleInvitationsListAdapter( MyPeopleDataMngr manager) {

		this.manager = manager;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		context = parent.getContext();

		// Only freshly inflated rows get a holder; recycled rows already carry one in their tag.
		if (convertView == null) {
			LayoutInflater li = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			view = li.inflate(R.layout.row_view_invitations, parent,false);
			setViewHolder(view);
		} else {
			view = convertView;
		}

		InvitationViewHolder viewHolder = (InvitationViewHolder)view.getTag();



		// Copies the map's values into an array on every call, and position must be below
		// getCount.
		final Invitation invitation = (Invitation)manager.myInvitations.values().toArray()[position];
       
		// Both views are made visible again because a recycled row may have been hidden by the
		// default case.
		viewHolder.personName.setVisibility(View.VISIBLE);
		viewHolder.invitationTypeIcon.setVisibility(View.VISIBLE);
		
		switch (invitation.InvitationTypeID_) {
		case 1:
			viewHolder.personName.setText(invitation.ToEmail_);
			viewHolder.invitationTypeIcon.setImageResource(R.drawable.invitation_email_icon);
			viewHolder.resend.setVisibility(View.VISIBLE);
			// A new listener is attached on every bind, so a recycled row resends the invitation
			// it now shows. The other cases hide the button instead.
			viewHolder.resend.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ClientAppsService.ResendInvitation(invitation);					
				}
			});
			break;
		case 2:
			viewHolder.personName.setText(invitation.FacebookFirstName_);
			viewHolder.invitationTypeIcon.setImageResource(R.drawable.invitation_facebook_icon);
			viewHolder.resend.setVisibility(View.GONE);
			break;
		case 3:
			viewHolder.personName.setText(invitation.ToEmail_);
			viewHolder.invitationTypeIcon.setImageResource(R.drawable.invitation_melbevia_icon);
			viewHolder.resend.setVisibility(View.GONE);
			break;
		default:
			viewHolder.personName.setVisibility(View.GONE);
			viewHolder.invitationTypeIcon.setVisibility(View.GONE);
			viewHolder.resend.setVisibility(View.GONE);
			break;
		}
		
		String _postedDate = invitation.DateInvited_;
       	
       	// The pattern has no zone field, so the default time zone applies. On ParseException the
       	// label is left blank instead of showing the raw date string.
       	SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
       	
       	try {
       		long diff = StringUtils.GetDateDifferenceInMS(outputFormat, _postedDate);
       		_postedDate = StringUtils.getTimeDifference(diff, context);
       	} catch (ParseException e) {
       		_postedDate = "";
       		e.printStackTrace();
       	}
       	
       	viewHolder.timeAgo.setText(_postedDate);

		return view;
	}
	
	public void setViewHolder(View view) {
		InvitationViewHolder viewHolder = new InvitationViewHolder();
		viewHolder.personName = (TextView) view.findViewById(R.id.row_invitations_name);	
		viewHolder.invitationTypeIcon = (ImageView) view.findViewById(R.id.row_invitations_icon_type);
		viewHolder.resend = (Button) view.findViewById(R.id.row_invitations_resend);
		viewHolder.timeAgo = (TextView) view.findViewById(R.id.row_invitations_time_ago);
		
		Common.setButtonPressedEffect(viewHolder.resend, 0);
		
		view.setTag(viewHolder);
	}

	/** Holds the row views to speed up the list view */
	private final class InvitationViewHolder{
		public TextView personName;
		public ImageView invitationTypeIcon;
		public Button resend;
		public TextView timeAgo;
	}


	@Override
	public int getCount() {
		return manager.myInvitations.size();
	}

	@Override
	public Object getItem(int position) {
		return manager.myInvitations.values().toArray()[position];
	}

	@Override
	public long getItemId(int position) {
		// Every id is 0, so the list cannot tell rows apart by id.
		return 0;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Disables every row, so taps on invitations do nothing. MyPeopleActivity's click handler
		// has no tab 1 branch either.
		return false;
	}
	

}
