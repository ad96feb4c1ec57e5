/*
 * Input filter for login text that accepts every character except the plain space.
 */
package com.melbevia.melbevia.utils;

import android.text.LoginFilter;

public class MelbeviaLoginFilter extends LoginFilter.UsernameFilterGeneric
{
	public MelbeviaLoginFilter(){
		
	}
	
	@Override
	public boolean isAllowed(char c) {
		if (c == ' ')
			return false;
		else return true;
	}
}
