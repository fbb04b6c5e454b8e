package com.jalnoza.seabattle;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.content.Intent;
import android.widget.ListView;

import com.jalnoza.pl_bluetooth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Collections;
import java.util.UUID;

import static com.jalnoza.seabattle.MainActivityHelper.field;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityBluetoothTest {

	/** Menu, Bluetooth, Classic: the Bluetooth scene, after its opening page turn. */
	private static BluetoothScene toBluetoothScene(MainActivityHelper h) {
		h.waitFor(StartMenuScene.class);
		// Taps are world points on the 1024x600 world, y up. Each waitFor lets the page turn end
		// before the next tap.
		h.tap(340, 120);
		h.waitFor(MenuScene.class);
		h.tap(340, 220);
		h.waitFor(ModeScene.class);
		h.tap(340, 120);
		return h.waitFor(BluetoothScene.class);
	}

	/**
	 * Each adapter item is the dialog's text for a device: the name, a newline, then the address.
	 */
	private static String item(ListView list, int i) {
		return (String) list.getAdapter().getItem(i);
	}

	/**
	 * available() sizes the buffer, so only bytes already in the sink are read. Call it after
	 * waiting for available() > 0.
	 */
	private static String read(InputStream in) throws Exception {
		byte[] b = new byte[in.available()];
		in.read(b);
		return new String(b);
	}

	@Test
	public void connectsToAPickedDeviceAndCarriesTheMessages() throws Exception {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice paired = adapter.getRemoteDevice("00:11:22:33:44:55");
		BluetoothDevice found = adapter.getRemoteDevice("66:77:88:99:AA:BB");
		shadowOf(paired).setName("Paired");
		shadowOf(found).setName("Found");
		shadowOf(adapter).setEnabled(true);
		shadowOf(adapter).setBondedDevices(Collections.singleton(paired));
		MainActivityHelper h = new MainActivityHelper();
		BluetoothScene scene = toBluetoothScene(h);

		// not discoverable: "show me" asks Android, and goes once it is
		h.until(() -> field(scene, "buttonShowMe") != null);
		h.tap(400, 160);
		// For ACTION_REQUEST_DISCOVERABLE, Android's result code is the discoverable duration in
		// seconds. Here 1 means granted; anything but RESULT_CANCELED counts.
		Intent request = h.answer(503, 1, null);
		assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, request.getAction());
		h.frame();
		// Once discoverable, "show me" is gone and two buttons remain.
		assertEquals(2, ((java.util.List<?>) field(scene, "arrButtons")).size());

		// the device list: the paired device, then the one a scan finds
		h.tap(420, 260);
		Dialog list = ShadowDialog.getLatestDialog();
		ListView pairedList = list.findViewById(R.id.paired_devices);
		assertEquals("Paired\n00:11:22:33:44:55", item(pairedList, 0));
		list.findViewById(R.id.button_scan).performClick();
		// The scan's results arrive only as broadcasts, so the test sends ACTION_FOUND and then
		// ACTION_DISCOVERY_FINISHED, as Android would.
		h.activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
		h.activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		h.frame();
		ListView newList = list.findViewById(R.id.new_devices);
		assertEquals("Found\n66:77:88:99:AA:BB", item(newList, 0));

		// picked: this device connects (item 1), and the scene sends its mode
		newList.performItemClick(newList.getAdapter().getView(0, null, newList), 0, 0);
		// The test relies on this returning the socket the scene opened for that device, whatever
		// the UUID.
		ShadowBluetoothSocket socket = shadowOf(found.createRfcommSocketToServiceRecord(UUID.randomUUID()));
		InputStream sent = socket.getOutputStreamSink();
		// Connect and write run on Bluetooth threads, so frames and real time pass until the mode
		// bytes reach the sink.
		h.until(() -> {
			try {
				return sent.available() > 0;
			} catch (java.io.IOException e) {
				throw new RuntimeException(e);
			}
		});
		// The connecting side is player 1: it sends mode "1" and sets numberScene to 1.
		assertEquals("1", read(sent));
		assertEquals(1, h.game.getData_bluetooth().numberScene);
		assertEquals("Connected to Found", ShadowToast.getTextOfLatestToast());

		// the peer's mode reaches the scene, which opens the first player's arrangement
		socket.getInputStreamFeeder().write("1".getBytes());
		h.waitFor(ArrOfSh_P1_Scene.class);

		// Closing the feeder ends the peer's stream, which the scene reports as a lost connection.
		socket.getInputStreamFeeder().close();
		h.until(() -> "The connection was lost".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void acceptsAPeerOnceBluetoothIsEnabled() throws Exception {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(false);
		MainActivityHelper h = new MainActivityHelper();
		toBluetoothScene(h);
		// 502 is the enable request the scene makes on entry. Cancelled, it toasts and stays.
		h.answer(502, Activity.RESULT_CANCELED, null);
		assertEquals("Bluetooth was not enabled", ShadowToast.getTextOfLatestToast());

		// Scan asks again; enabled, the service listens, and the peer that connects gets item 2
		h.tap(420, 260);
		shadowOf(adapter).setEnabled(true);
		h.answer(502, Activity.RESULT_OK, null);
		// The accept thread's server socket is reached by reflection, so a peer can connect to it
		// through Robolectric's shadow.
		Object service = field(field(h.activity, "bluetooth"), "mBluetoothService");
		BluetoothServerSocket server = (BluetoothServerSocket) field(field(service, "mAcceptThread"), "mmServerSocket");
		shadowOf(server).deviceConnected(adapter.getRemoteDevice("66:77:88:99:AA:BB"));
		// The accepting side becomes player 2.
		h.until(() -> h.game.getData_bluetooth().numberScene == 2);
	}

	@Test
	public void toastsThatThereIsNoBluetooth() {
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		MainActivityHelper h = new MainActivityHelper();
		// Only createBluetooth runs; with no adapter supported, it toasts instead.
		h.activity.createBluetooth();
		assertEquals("Bluetooth is not available", ShadowToast.getTextOfLatestToast());
	}
}
