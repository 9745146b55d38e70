package com.lanmelix.core.io.fuj;

import org.json.JSONObject;

import java.io.IOException;
import java.io.Writer;

/**
 * fuj OUT | To a Writer
 */
public class Fujw {

	protected final Writer writer;

	/**
	 * The writer's state: 'd' once a whole value has been written.
	 */
	protected char mode;

	public Fujw(Writer writer) {

		this.writer = writer;
	}

	/**
	 * Writes one whole value (map, list, string, number, boolean or null) as JSON text.
	 */
	public Fujw value(Object value) throws IOException {

		Object json = JSONObject.wrap(value);
		writer.write(json instanceof String || json instanceof Character
				? JSONObject.quote(json.toString()) : String.valueOf(json));
		mode = 'd';
		return this;
	}
}
