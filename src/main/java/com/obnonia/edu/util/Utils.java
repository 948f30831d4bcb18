/*
 * Static helpers that turn an object into bytes and back with standard Java serialisation, and
 * that build a message dialog with a single button. Checked stream exceptions are wrapped in
 * RuntimeException, so callers need no try block, but a failure still ends the call.
 */
package com.obnonia.edu.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Utils {

	private Utils() {
	}

	/**
	 * Java serialisation, as stored in the results database's blob column.
	 */
	public static byte[] serialiseObj(final Object obj) {
		try {
			final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			final ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(obj);
			out.close();
			return bytes.toByteArray();
		} catch (final IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The result is a plain Object, so the caller casts it to the type that was stored.
	 */
	public static Object deSerialiseObj(final byte[] data) {
		try {
			final ObjectInputStream in = new ObjectInputStream(
					new ByteArrayInputStream(data));
			final Object obj = in.readObject();
			in.close();
			return obj;
		} catch (final IOException e) {
			throw new RuntimeException(e);
		} catch (final ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	public static AlertDialog showDialog(final Context ctx, final String msg) {
		return showDialog(ctx, msg, null);
	}

	/**
	 * A message with one OK button; the listener, if any, runs when it is pressed.
	 */
	public static AlertDialog showDialog(final Context ctx, final String msg,
			final DialogInterface.OnClickListener listener) {
		// Only builds the dialog, so the caller still calls show(). A null listener, which the
		// two-argument form passes, still gives an OK button that simply closes the dialog.
		return new AlertDialog.Builder(ctx).setMessage(msg)
				.setPositiveButton("OK", listener).create();
	}
}
