/*
 * Runs a Messenger-based bound service. Clients bind and then register their reply Messenger, and
 * the service keeps them in a list that its send helpers push config, weather sets and status
 * codes to. Incoming messages are matched to a client by reply Messenger, and a client whose send
 * fails is removed. Subclasses supply the config and the data loading: registration sends the
 * current config and then asks the subclass for data, and the protected broadcast methods reach
 * every client still listed.
 */
package com.brinedor.weather.ipc.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;

import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.ipc.data.WeatherSetModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Server side of the weather IPC: external widget apps bind, register a reply Messenger and get
 * the config, weather models and load status as messages.
 */
public abstract class WeatherProviderService extends Service {
    /** client to service: register (replyTo), unregister, request data, set location (obj "location") */
    public static final int MSG_REGISTER = 1, MSG_UNREGISTER = 2, MSG_REQUEST = 3, MSG_SET_LOCATION = 4;
    /** service to client: model (data "model"), config (arg1 code, data "config"), status (arg1, arg2) */
    public static final int MSG_MODEL = 11, MSG_CONFIG = 12, MSG_STATUS = 13;

    /**
     * Registered clients in registration order. Each broadcast iterates over a copy, because send
     * can remove a client in the middle of a loop.
     */
    private final List<ClientRecord> clients = new ArrayList<>();

    public static class ClientRecord {
        final Messenger messenger;

        ClientRecord(Messenger messenger) {
            this.messenger = messenger;
        }
    }

    private final Messenger messenger = new Messenger(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Null when the sender set no replyTo or has not registered. Only a register message
            // accepts an unknown sender.
            ClientRecord record = find(msg.replyTo);
            switch (msg.what) {
                case MSG_REGISTER:
                    if (record == null && msg.replyTo != null) {
                        record = new ClientRecord(msg.replyTo);
                        clients.add(record);
                        onClientRegistered(record);
                        // The new client gets the config first, with code 0, and only then is the
                        // subclass asked for data.
                        send(record, Message.obtain(null, MSG_CONFIG, 0, 0), "config", getConfig());
                        onClientSuspended(record);
                    }
                    break;
                case MSG_UNREGISTER:
                    // Removing a null record is a no-op, so an unregister from an unknown sender
                    // is ignored.
                    clients.remove(record);
                    break;
                case MSG_REQUEST:
                    if (record != null) onClientSuspended(record);
                    break;
                case MSG_SET_LOCATION:
                    if (record != null) setLocation(record, msg.getData().getString("location"));
                    break;
            }
        }
    });

    private ClientRecord find(Messenger replyTo) {
        for (ClientRecord record : clients) {
            // Messenger equality compares the underlying binders, so a client that sends again
            // with the same reply Messenger maps to its existing record.
            if (record.messenger.equals(replyTo)) return record;
        }
        return null;
    }

    /** A client whose process is gone is dropped. */
    private void send(ClientRecord record, Message msg, String key, Parcelable value) {
        // A null key sends the message with no data bundle, which is how status messages go out.
        if (key != null) {
            Bundle data = new Bundle();
            data.putParcelable(key, value);
            msg.setData(data);
        }
        try {
            record.messenger.send(msg);
        } catch (RemoteException e) {
            clients.remove(record);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    protected int clientCount() {
        return clients.size();
    }

    protected void sendModel(ClientRecord record, WeatherSetModel model) {
        send(record, Message.obtain(null, MSG_MODEL), "model", model);
    }

    protected void broadcastModel(WeatherSetModel model) {
        for (ClientRecord record : new ArrayList<>(clients)) sendModel(record, model);
    }

    /** A null record sends the status to every client. */
    protected void sendStatus(ClientRecord record, int status, int detail) {
        // A single record is wrapped in a one-element list, so both cases share this loop.
        for (ClientRecord r : record != null ? java.util.Collections.singletonList(record) : new ArrayList<>(clients)) {
            send(r, Message.obtain(null, MSG_STATUS, status, detail), null, null);
        }
    }

    protected void broadcastConfig(WeatherConfig config, int code) {
        for (ClientRecord record : new ArrayList<>(clients)) {
            send(record, Message.obtain(null, MSG_CONFIG, code, 0), "config", config);
        }
    }

    protected void onClientRegistered(ClientRecord clientRecord) {
    }

    /** Formats a number with the given count of decimals; anything else as its text. */
    protected String formatValue(int field, int precision, Object value) {
        // Locale.ENGLISH keeps the decimal point a dot; for example, precision 1 and 3.14159 give
        // "3.1". A negative precision makes the format string malformed.
        return value instanceof Number ? String.format(Locale.ENGLISH, "%." + precision + "f", ((Number) value).doubleValue()) : String.valueOf(value);
    }

    /** The client asks for data. */
    protected abstract void onClientSuspended(ClientRecord clientRecord);

    protected abstract void setLocation(ClientRecord clientRecord, String location);

    protected abstract WeatherConfig getConfig();

    protected abstract int getPageCount();
}
