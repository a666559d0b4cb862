/*
 * Stores one named, coded entry with a LiveState, a selected flag and LoggedInCustomer details,
 * and converts it to and from a byte array. toBytes writes name, code, state value, selected flag
 * and the details as JSON text through DataOutputStream. fromBytes reads them back in that same
 * order, so the two methods must change together.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class LiveRecord {

	private String name = new String();
	private String code = new String();
	private LiveState liveState = LiveState.NOT_LIVE;
	private boolean selected = false;
	private LoggedInCustomer details;
	

	public LiveState getLiveState() {
		return liveState;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setDetails(LoggedInCustomer details) {
		this.details = details;
	}
	public void setLiveState(LiveState liveState) {
		this.liveState = liveState;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * If an IOException occurs part way, reading stops: fields already read keep their new values
	 * and the rest keep their old ones. When the details text is not valid JSON, the new
	 * LoggedInCustomer is still stored.
	 */
	public void fromBytes(byte[] byteArray)
	{
		int readInt = 0;

		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArray);
		DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
		try {
			this.setName(dataInputStream.readUTF());
			this.setCode(dataInputStream.readUTF());
			readInt = dataInputStream.readInt();
			// Indexes values() with the stored number. Each constant's value equals its ordinal,
			// so 2 maps back to LIVE_ACCEPTED.
			this.setLiveState(LiveState.values()[readInt]);
			this.setSelected(dataInputStream.readBoolean());
			LoggedInCustomer customer = new LoggedInCustomer();
			try {
				customer.fromJson(new JSONObject(dataInputStream.readUTF()));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			this.setDetails(customer);
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally
		{
			try {
				byteArrayInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				dataInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}	
	
	public String getCode() {
		return code;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	

	
	public byte[] toBytes()
	{
		byte[] result = null;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
		
		// A null name or code is written as an empty string, because writeUTF cannot take null.
		String name = this.getName() == null ? "" : this.getName();
		String code = this.getCode() == null ? "" : this.getCode();
		int liveState = this.getLiveState().getValue();

		
		try {
			dataOutputStream.writeUTF(name);
			dataOutputStream.writeUTF(code);
			dataOutputStream.writeInt(liveState);
			dataOutputStream.writeBoolean(this.getSelected());
			dataOutputStream.writeUTF(details.toJson().toString());
			
			dataOutputStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally
		{
			// Taken in finally, so if a write fails, the bytes written up to that point are still
			// returned.
			result = byteArrayOutputStream.toByteArray();
			try {
				dataOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				byteArrayOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	public boolean getSelected() {
		return selected;
	}
	public LoggedInCustomer getDetails() {
		return details;
	}

	
	
}
