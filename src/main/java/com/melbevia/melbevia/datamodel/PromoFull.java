/*
 * Wraps a PromoExt together with the LocationFull it belongs to and persists only the promo, so
 * ownLocation is null after reading until it is set again.
 */
package com.melbevia.melbevia.datamodel;

import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PromoFull implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public PromoExt		commonPromo;
	public LocationFull	ownLocation;

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException
	{
		commonPromo = (PromoExt)in.readObject();
	}

	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.writeObject(commonPromo);
	}

	/**
	 * The flag is set before the service call. The location's unread count drops only when the
	 * promo was unread before, so repeated calls lower it once.
	 */
	public void markRead()
	{
		boolean wasRead = commonPromo.IsRead_;
		commonPromo.IsRead_ = true;
		ClientAppsService.markPromoAsRead(this);
		if (ownLocation != null && !wasRead)
		{
			if (commonPromo.IsRead_)
			{
				ownLocation.unreadCountNormal--;
			}
			else
			{
				ownLocation.unreadCountNormal++;
			}
		}
	}

	/**
	 * A view is sent only when no add-view request sits in its slot and DataService allows it.
	 */
	public void addView()
	{
		if (commonPromo.connection(PromoExt.k_addViewConnection) == null
				&& DataService.sharedManager().checkShouldAddView(this))
		{
			ClientAppsService.addView(this);
		}
	}

	public PromoFull()
	{
		super();
		commonPromo = new PromoExt();
	}

	/**
	 * This shares the source's PromoExt object rather than copying it.
	 */
	public PromoFull(PromoFull thePromotion)
	{
		this();
		this.commonPromo = thePromotion.commonPromo;
	}

	public PromoFull(PromoExt thePromo)
	{
		this();
		this.commonPromo = thePromo;
	}
}
