package b.x;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for WorkManager's Data: the key-value input of a worker. */
public class i {

    public static final i b_3 = new i(new HashMap<>());

    public final Map<String, Object> c;

    public i(Map<String, ?> values) {
        c = new HashMap<>(values);
    }

    /** toByteArray: the serialized values, as WorkManager stores them. */
    public static byte[] a(i data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeInt(data.c.size());
            for (Map.Entry<String, Object> entry : data.c.entrySet()) {
                out.writeUTF(entry.getKey());
                out.writeObject(entry.getValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
