// Stand-in for the phone network's SMS service (JSR-120), which these machines lack.
// Registered with MicroEmulator's --impl SmsNetwork, it answers Connector.open("sms://...").
// This phone's own number is the system property sms.phoneNumber (digits, no '+'): a text sent
// to it arrives at this phone's connection listening on the text's port; a text to any other
// number leaves and never comes back.
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.microedition.io.Connection;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.ConnectorDelegate;

public class SmsNetwork implements ImplementationInitialization, ConnectorDelegate {
    /** Texts that reached this phone, not yet received. */
    private static final List<Text> inbox = new ArrayList<Text>();

    public void registerImplementation(Map parameters) {
        ImplFactory.registerGCF("sms", this);
    }

    public void notifyMIDletStart() {
    }

    public void notifyMIDletDestroyed() {
    }

    public Connection open(String url) throws IOException {
        return new Port(url.substring(url.lastIndexOf(':') + 1));
    }

    public Connection open(String url, int mode) throws IOException {
        return open(url);
    }

    public Connection open(String url, int mode, boolean timeouts) throws IOException {
        return open(url);
    }

    public DataInputStream openDataInputStream(String url) throws IOException {
        throw new IOException("not a stream connection: " + url);
    }

    public DataOutputStream openDataOutputStream(String url) throws IOException {
        throw new IOException("not a stream connection: " + url);
    }

    public InputStream openInputStream(String url) throws IOException {
        throw new IOException("not a stream connection: " + url);
    }

    public OutputStream openOutputStream(String url) throws IOException {
        throw new IOException("not a stream connection: " + url);
    }

    static String ownNumber() {
        return System.getProperty("sms.phoneNumber", "");
    }

    /** A text message: its address is the receiver's until sent, the sender's once received. */
    static class Text implements TextMessage {
        private String address;
        private String payload;
        private final String port;
        private final Date timestamp = new Date();

        Text(String address, String port) {
            this.address = address;
            this.port = port;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Date getTimestamp() {
            return timestamp;
        }

        public String getPayloadText() {
            return payload;
        }

        public void setPayloadText(String payload) {
            this.payload = payload;
        }
    }

    /** A message connection on one of this phone's ports. */
    static class Port implements MessageConnection {
        private final String port;
        private boolean closed;

        Port(String port) {
            this.port = port;
        }

        public Message newMessage(String type) {
            return newMessage(type, null);
        }

        public Message newMessage(String type, String address) {
            // The type is ignored and a text message always comes back, even for the binary type,
            // for which JSR-120 gives a binary message.
            return new Text(address, port);
        }

        /**
         * Always one segment whatever the payload length, where JSR-120 counts the segments the
         * message needs and gives 0 if it cannot be sent.
         */
        public int numberOfSegments(Message message) {
            return 1;
        }

        /**
         * Sending on a closed connection goes ahead here, where JSR-120 throws IOException.
         */
        public void send(Message message) throws IOException {
            String target = message.getAddress().substring("sms://".length());
            int colon = target.lastIndexOf(':');
            String number = (colon < 0 ? target : target.substring(0, colon)).replace("+", "");
            String toPort = colon < 0 ? "" : target.substring(colon + 1);
            if (!number.equals(ownNumber())) {
                return; // another phone: it leaves and never comes back
            }
            Text arrived = new Text("sms://+" + ownNumber() + ":" + port, toPort);
            arrived.setPayloadText(((TextMessage) message).getPayloadText());
            synchronized (inbox) {
                inbox.add(arrived);
                inbox.notifyAll();
            }
        }

        public Message receive() throws IOException {
            synchronized (inbox) {
                while (true) {
                    if (closed) {
                        throw new InterruptedIOException("connection closed");
                    }
                    for (int i = 0; i < inbox.size(); i++) {
                        if (inbox.get(i).port.equals(port)) {
                            return inbox.remove(i);
                        }
                    }
                    try {
                        inbox.wait();
                    } catch (InterruptedException e) {
                        throw new InterruptedIOException(e.toString());
                    }
                }
            }
        }

        /**
         * The listener is dropped, so unlike JSR-120 it is never told of arriving texts; only a
         * blocking receive sees them.
         */
        public void setMessageListener(MessageListener listener) {
        }

        public void close() {
            synchronized (inbox) {
                closed = true;
                inbox.notifyAll();
            }
        }
    }
}
