/*
 * Stand-in backend (see StubServer): keeps the pictures posted to upload/savePictureAPP.do (any
 * number of multipart parts) and serves them back under upload/files/NAME.
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

class UploadRoutes {

    static void register(StubServer s) {
        s.on("upload/savePictureAPP.do", r -> {
            List<String> names = new ArrayList<>();
            String type = r.contentType == null ? "" : r.contentType;
            int at = type.indexOf("boundary=");
            if (at < 0) return fail("没有图片");
            String boundary = type.substring(at + 9).replace("\"", "");
            for (byte[] part : parts(r.body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1))) {
                int headerEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
                if (headerEnd < 0) continue;
                String headers = new String(part, 0, headerEnd, StandardCharsets.ISO_8859_1);
                if (!headers.contains("filename=")) continue;
                int end = part.length;
                if (end >= 2 && part[end - 2] == '\r' && part[end - 1] == '\n') end -= 2;
                byte[] data = java.util.Arrays.copyOfRange(part, headerEnd + 4, end);
                String name = s.state.newId() + ".jpg";
                s.state.files.put(name, data);
                names.add(r.server.baseUrl() + "upload/files/" + name);
            }
            if (names.isEmpty()) return fail("没有图片");
            return ok(map("message", "上传成功", "img", String.join(",", names)));
        });
    }

    /** Serves a stored file; called for paths under upload/files/. */
    static byte[] file(StubServer s, String path) {
        return s.state.files.get(path.substring(path.lastIndexOf('/') + 1));
    }

    private static List<byte[]> parts(byte[] body, byte[] delimiter) {
        List<byte[]> parts = new ArrayList<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int from = start + delimiter.length;
            if (from + 1 < body.length && body[from] == '-' && body[from + 1] == '-') break;
            from += 2;
            int next = indexOf(body, delimiter, from);
            if (next < 0) break;
            parts.add(java.util.Arrays.copyOfRange(body, from, next));
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
