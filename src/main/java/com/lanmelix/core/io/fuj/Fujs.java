/*
 * Writes into a StringWriter and returns its text, or null when the inherited mode is not 'd'.
 */
package com.lanmelix.core.io.fuj;

import java.io.StringWriter;

/**
 * fuj OUT | To String
 */
public class Fujs extends Fujw {

	public Fujs() {

		super(new StringWriter());
	}

	@Override
	public String toString() {

		return mode=='d' ? writer.toString() : null;
	}
}
