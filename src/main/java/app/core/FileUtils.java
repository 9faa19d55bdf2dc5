/*
 * Reads small text, number and byte files, writes bytes or strings to files, and appends report
 * packets to a per-kind cache under the app's files directory. Most readers check fileExists
 * first, open a FileInputStream wrapped in an InputStreamReader and BufferedReader, and close them
 * through closeQuietly. On failure they return a default, an empty value or what was read so far,
 * usually after logging under TAG. saveCacheData appends length-prefixed packets while holding the
 * ReportUploader.class monitor. readCommandOutput gets a file's lines by running cat in a child
 * process rather than opening the file itself.
 */
package app.core;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * All members are static and the only field is a constant, so calls share no state except the
 * files they touch and the ReportUploader.class lock taken in saveCacheData.
 */
public class FileUtils {

        /**
         * Log tag passed to Logger.error. Some failure paths log nothing, and saveCacheData logs
         * through AnalyticsLogger instead.
         */
        public static final String TAG = "rg1";

        /**
         * The file that keeps report packets of one kind (urgent, batch, encrypt) on the device
         * until they are uploaded.
         */
        public static java.io.File getCacheFile(android.content.Context context, String kind) {
            // For kind "urgent" this resolves to <filesDir>/infoc/urgent.cache. The infoc
            // directory is not created here; saveCacheData creates it before writing.
            return new File(new File(context.getFilesDir(), "infoc"), kind + ".cache");
        }

        /**
         * Appends a report packet to the cache of its kind (each packet as a 4-byte length and its
         * bytes). A null context or packet keeps nothing.
         */
        public static void saveCacheData(android.content.Context context, String kind, String tableName, byte[] packet) {
            if (context == null || packet == null) {
                return;
            }
            File file = getCacheFile(context, kind);
            // Appends happen while holding the ReportUploader.class monitor, so they cannot run at
            // the same time as any other code that synchronizes on that same object.
            synchronized (ReportUploader.class) {
                // FileOutputStream cannot create a missing parent directory, so infoc is created
                // first; mkdirs does nothing if it already exists.
                file.getParentFile().mkdirs();
                try (java.io.DataOutputStream out = new java.io.DataOutputStream(new FileOutputStream(file, true))) {
                    // writeInt stores the length big-endian before the bytes. A 300-byte packet is
                    // written as 00 00 01 2C followed by its 300 bytes, 304 bytes in all.
                    out.writeInt(packet.length);
                    out.write(packet);
                } catch (IOException e) {
                    // The IOException is only logged, so the packet is dropped and the caller is
                    // not told.
                    AnalyticsLogger.logWarning("report " + tableName + " not kept: " + e.getMessage());
                }
            }
        }

        /***
         * 读文件 以key形式读取
         */
        public static int readSplitInt(String path, String key, String sep, int defaultValue) {
            // A null or empty key returns defaultValue before any I/O is done.
            if (fileExists(path) == false || TextUtils.isEmpty(key)) {
                return defaultValue;
            }
            int ret = defaultValue;
            FileInputStream fis = null;
            InputStreamReader reader = null;
            BufferedReader br = null;
            try {
                fis = new FileInputStream(path);
                reader = new InputStreamReader(fis);
                br = new BufferedReader(reader);
                String readStr;
                while ((readStr = br.readLine()) != null) {
                    // This is a substring match, so key "freq" also matches a line such as
                    // "max_freq|900". The first matching line with a non-zero value wins.
                    if (readStr.contains(key)) {
                        String[] arr;
                        switch (sep) {
                            // These characters are special in regex, so a backslash is prefixed.
                            // For sep "|" the pattern is "\\|", and "freq|1200" splits into
                            // ["freq", "1200"].
                            case "|":
                            case "+":
                            case "*":
                                //因为sep 是正则表达式，要用转义符，在java中 必须两个
                                arr = readStr.split("\\" + sep);
                                break;
                            // There is no break here, so the doubled backslash falls through to
                            // default, which splits on it.
                            case "\\":
                                sep = "\\\\"; //要转义，否则会出错
                            default:
                                arr = readStr.split(sep);
                        }

                        // At least two fields are needed. Only the second field is parsed, and
                        // anything after it is ignored.
                        if (arr != null && arr.length > 1) {
                            try {
                                ret = Integer.parseInt(arr[1].trim());
                                // A zero does not end the scan. If no later match gives a non-zero
                                // value, the result is 0, not defaultValue.
                                if (ret != 0) {
                                    return ret;
                                }
                            } catch (NumberFormatException e) {
                                Logger.error(TAG, e.getMessage(), e);
                            }
                        }
                    }
                }
            } catch (FileNotFoundException ex) {
                //no process
            } catch (Exception e) {
                // Any other failure is logged and the value reached so far is returned. This
                // includes the NullPointerException that a null sep raises in the switch.
                Logger.error(TAG, "readFileAsLong ", e);
            } finally {
                // The raw stream and its reader are closed first, then the BufferedReader in a
                // separate call.
                closeQuietly(fis, null, reader);
                closeQuietly(null, null, br);
            }
            return ret;
        }


        /**
         * Any argument may be null. The OutputStream is flushed before closing so buffered bytes
         * are written, and then the InputStream and Reader are closed.
         */
        public static void closeQuietly(InputStream stream1, OutputStream stream2, Reader stream3) {
            try {
                if (stream2 != null) {
                    stream2.flush();
                    stream2.close();
                }
                if (stream1 != null) {
                    stream1.close();
                }
                if (stream3 != null) {
                    stream3.close();
                }
            } catch (Exception e) {
                // All three closes share one try. An exception from an earlier close therefore
                // skips the later ones, and it is only logged.
                Logger.error(TAG, "close Stream ", e);
            }
        }

        /**
         * The argument is passed to cat as a file path, and the lines cat prints on stdout are
         * returned.
         */
        public static List<String> readCommandOutput(String command) {
            List<String> result = new ArrayList<>();
            InputStreamReader inputStreamReader = null;
            BufferedReader bufferedReader = null;
            Process linuxProcess = null;
            try {
                List<String> cmds = new ArrayList<>();
                cmds.add("cat");
                cmds.add(command);
                // exec with an array passes the path as a single argument without a shell. Spaces
                // or shell characters in it are therefore not interpreted.
                linuxProcess = Runtime.getRuntime().exec(cmds.toArray(new String[cmds.size()]));
                InputStream linuxProcessInputStream = linuxProcess.getInputStream();
                inputStreamReader = new InputStreamReader(linuxProcessInputStream);
                bufferedReader = new BufferedReader(inputStreamReader);
                String inputLine;
                while ((inputLine = bufferedReader.readLine()) != null) {
                    result.add(inputLine);
                }
            } catch (Exception e) {
              //ignore
            } finally {
                closeQuietly(null, null, inputStreamReader);
                closeQuietly(null, null, bufferedReader);
                if (linuxProcess != null) {
                    // The child's stderr and stdin pipes are closed and the process is destroyed,
                    // so no child is left running after the read.
                    closeQuietly(linuxProcess.getErrorStream(), linuxProcess.getOutputStream(), null);
                    linuxProcess.destroy();
                }
            }
            return result;
        }

        /**
         * 使用 RandomAccessFile 逐行读取文件
         */
        public static List<String> readFileLines(String path) {
            List<String> list = new ArrayList<>();
            if (fileExists(path) == false) {
                return list;
            }

            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(path, "r");
                String readStr;
                // RandomAccessFile.readLine turns each byte into one char without charset
                // decoding. Multi-byte UTF-8 text therefore comes back garbled, unlike
                // readFileAsStringList.
                while ((readStr = raf.readLine()) != null) {
                    list.add(readStr);
                }
            } catch (FileNotFoundException ex) {
                //no process
            } catch (Exception e) {
                Logger.error(TAG, "readFileAsStringList ", e);
            } finally {
                try {
                    if (raf != null)
                        raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return list;
        }

        public static boolean fileExists(String path) {
            try {
                // A null path makes the File constructor throw NullPointerException, which is
                // caught and reported as false.
                File file = new File(path);
                return file.exists();
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * Returns defaultValue when the file is missing. Otherwise it returns the value parsed
         * from the last line that parsed before the end of the file or the first bad line.
         */
        public static int readFileAsInt(String path, int defaultValue) {
            if (fileExists(path) == false) {
                return defaultValue;
            }

            int ret = defaultValue;
            FileInputStream fis = null;
            InputStreamReader reader = null;
            BufferedReader br = null;
            try {
                fis = new FileInputStream(path);
                reader = new InputStreamReader(fis);
                br = new BufferedReader(reader);
                String readStr;
                while ((readStr = br.readLine()) != null) {
                    // Each line overwrites ret, and the first line that fails to parse ends the
                    // loop silently. For "42\n\n" the empty second line throws, so 42 is returned.
                    ret = Integer.parseInt(readStr.trim());
                }
            } catch (FileNotFoundException ex) {
                //no process
            } catch (Exception e) {
                //no process
            } finally {
                closeQuietly(fis, null, reader);
                closeQuietly(null, null, br);
            }
            return ret;
        }

        /**
         * 读取文件，不做其他处理
         */
        public static byte[] readFileAsBytes(String path) {
            // Returns null for a missing file or a read error. An existing empty file gives an
            // empty array instead.
            if (fileExists(path) == false) {
                return null;
            }
            InputStream in = null;
            ByteArrayOutputStream out = null;
            try {
                in = new FileInputStream(path);
                out = new ByteArrayOutputStream();
                // 读取速度慢，不过也不想关注原来读取，只想要获取字节
                int i = 0;
                // Reads one byte per call with no buffering, so time grows with file size.
                while ((i = in.read()) != -1) {
                    out.write(i);
                }
                // The array is returned before finally runs. Flushing the ByteArrayOutputStream in
                // closeQuietly does nothing, so the result is already complete.
                return out.toByteArray();
            } catch (FileNotFoundException ex) {
                //no process
            } catch (Exception e) {
                Logger.error(TAG, "readFileAsString ", e);
            } finally {
                closeQuietly(in, out, null);
            }
            return null;
        }

        /**
         * Same last-line parsing as readFileAsInt, but failures other than FileNotFoundException
         * are logged.
         */
        public static long readFileAsLong(String path, long defaultValue) {
            if (fileExists(path) == false) {
                return defaultValue;
            }

            long ret = defaultValue;
            FileInputStream fis = null;
            InputStreamReader reader = null;
            BufferedReader br = null;
            try {
                fis = new FileInputStream(path);
                reader = new InputStreamReader(fis);
                br = new BufferedReader(reader);
                String readStr;
                while ((readStr = br.readLine()) != null) {
                    ret = Long.parseLong(readStr.trim());
                }
            } catch (FileNotFoundException ex) {
                //no process
            } catch (Exception e) {
                Logger.error(TAG, "readFileAsLong ", e);
            } finally {
                closeQuietly(fis, null, reader);
                closeQuietly(null, null, br);
            }
            return ret;
        }

        /**
         * 按 "key: value" 形式读取数值，sep1 对应的值取负数
         */
        public static Long readPrefixedLong(String path, String sep1, String sep2, long defaultValue) {
            if (fileExists(path) == false) {
                return defaultValue;
            }

            long ret = defaultValue;
            FileInputStream fis = null;
            InputStreamReader reader = null;
            BufferedReader br = null;
            // Values are taken only after the key followed by a colon and one space. There is no
            // trim, so "Cached:  10" leaves " 10", which fails to parse.
            String sub2 = sep2 + ": ";
            String sub1 = sep1 + ": ";
            try {
                fis = new FileInputStream(path);
                reader = new InputStreamReader(fis);
                br = new BufferedReader(reader);
                String readStr;
                while ((readStr = br.readLine()) != null) {
                    if (readStr.contains(sep2)) {
                        // For sep2 "Cached" and the line "Cached: 1234", the substring starts at
                        // index 8, giving "1234", which is returned if non-zero. If sub2 is
                        // missing, indexOf gives -1 and the cut starts at sub2.length() - 1.
                        readStr = readStr.substring(readStr.indexOf(sub2) + sub2.length());
                        try {
                            ret = Long.parseLong(readStr);
                            // A zero, or a parse failure logged below, does not end the scan.
                            // readStr now holds only the cut value, and the sep1 test and the
                            // parse at the end of the loop act on that.
                            if (ret != 0) {
                                return ret;
                            }
                        } catch (NumberFormatException e) {
                            Logger.error(TAG, e.getMessage(), e);
                        }
                    }
                    if (readStr.contains(sep1)) {
                        String num = readStr.substring(readStr.indexOf(sub1) + sub1.length());
                        try {
                            // For sep1 "Swap" and the line "Swap: 512", the result is -512. The
                            // result is never positive; Long.MIN_VALUE stays Long.MIN_VALUE
                            // because Math.abs cannot negate it.
                            ret = -1L * Math.abs(Long.parseLong(num));
                            return ret;
                        } catch (NumberFormatException e) {
                            Logger.error(TAG, e.getMessage(), e);
                            // A parse failure in the sep1 branch stops the scan and returns the
                            // value held so far.
                            return ret;
                        }
                    }

                    // Lines that match neither key are parsed whole. A non-numeric line throws
                    // into the outer catch, which logs it and ends the scan with the current ret.
                    ret = Long.parseLong(readStr);
                }
            } catch (FileNotFoundException ex) {
                //no process
            } catch (Exception e) {
                Logger.error(TAG, "readFileAsLong ", e);
            } finally {
                closeQuietly(fis, null, reader);
                closeQuietly(null, null, br);
            }
            return ret;
        }

        /**
         * 读取文本文件，返回字符串
         */
        public static String readFileAsString(String path, String charsetName) {
            // A missing file, a read error or an unknown charset name all give "".
            if (fileExists(path) == false) {
                return "";
            }
            InputStream in = null;
            ByteArrayOutputStream out = null;
            try {
                in = new FileInputStream(path);
                out = new ByteArrayOutputStream();
                // 读取速度慢，不过也不想关注原来读取，只想要获取字节
                int i = 0;
                while ((i = in.read()) != -1) {
                    out.write(i);
                }
                // With no charset name, ByteArrayOutputStream.toString decodes with the platform
                // default charset.
                if (TextUtils.isEmpty(charsetName)) {
                    return out.toString();
                } else {
                    // An unsupported name throws UnsupportedEncodingException, which the generic
                    // catch turns into "".
                    return out.toString(charsetName);
                }
            } catch (FileNotFoundException ex) {
                //no process
            } catch (Exception e) {
                Logger.error(TAG, "readFileAsString ", e);
            } finally {
                closeQuietly(in, out, null);
            }
            return "";
        }

        /**
         * 读取文本文件，返回字符串
         */
        public static String readFileAsText(String path, boolean withReturnLine) {
            StringBuilder builder = new StringBuilder();
            if (fileExists(path) == false) {
                return builder.toString();
            }

            FileInputStream fis = null;
            InputStreamReader reader = null;
            BufferedReader br = null;
            try {
                fis = new FileInputStream(path);
                reader = new InputStreamReader(fis);
                br = new BufferedReader(reader);
                String readStr;
                while ((readStr = br.readLine()) != null) {
                    // readLine strips line terminators. With withReturnLine, "\n" is added after
                    // every line including the last; without it, lines are joined with nothing
                    // between them.
                    if (withReturnLine) {
                        readStr += "\n";
                    }
                    builder.append(readStr);
                }
            } catch (Exception e) {
                //no process
            } finally {
                closeQuietly(fis, null, reader);
                closeQuietly(null, null, br);
            }
            return builder.toString();
        }

        /**
         * 读取文件，一行一行的内容
         */
        public static List<String> readFileAsStringList(String path) {
            List<String> list = new ArrayList<>();
            if (fileExists(path) == false) {
                return list;
            }

            FileInputStream fis = null;
            InputStreamReader reader = null;
            BufferedReader br = null;
            try {
                fis = new FileInputStream(path);
                reader = new InputStreamReader(fis);
                br = new BufferedReader(reader);
                String readStr;
                // Lines are decoded with the default charset and have no terminators. On a read
                // error the lines collected so far are returned.
                while ((readStr = br.readLine()) != null) {
                    list.add(readStr);
                }
            } catch (FileNotFoundException ex) {
                //no process
            } catch (Exception e) {
                Logger.error(TAG, "readFileAsStringList ", e);
            } finally {
                closeQuietly(fis, null, reader);
                closeQuietly(null, null, br);
            }
            return list;
        }


        public static boolean writeBytesToFile(byte[] bytes, String path, boolean append) {
            OutputStream out = null;
            try {
                // append false truncates an existing file. The parent directory must already
                // exist, or opening fails and false is returned.
                out = new FileOutputStream(path, append);
                out.write(bytes);
                // true is returned once write succeeds. A later failure while flushing or closing
                // in finally is only logged.
                return true;
            } catch (Exception ex) {
                Logger.error(TAG, "writeBytesToFile ", ex);
            } finally {
                closeQuietly(null, out, null);
            }
            return false;
        }

        /**
         * 读取内容，只需要第一行
         */
        public static String readFileAtFirstLine(String mountPath) {
            if (fileExists(mountPath) == false) {
                return "";
            }
            String readFirstLine = "";
            FileInputStream fis = null;
            InputStreamReader reader = null;
            BufferedReader br = null;
            try {
                fis = new FileInputStream(mountPath);
                reader = new InputStreamReader(fis);
                br = new BufferedReader(reader);
                // Only the first line is read, and it is trimmed. A missing or empty file, or a
                // read error, gives "".
                String readStr = br.readLine();
                if (readStr != null) {
                    readFirstLine = readStr.trim();
                }
            } catch (FileNotFoundException ex) {
                //no process
            } catch (Exception e) {
                Logger.error(TAG, "readFileAtFirstLine ", e);

            } finally {
                closeQuietly(fis, null, reader);
                closeQuietly(null, null, br);
            }

            return readFirstLine;
        }

        /**
         * 写入字符串到文件
         */
        public static boolean writeStringToFile(String path, String value, boolean append) {
            OutputStream out = null;
            try {
                out = new FileOutputStream(path, append);
                // getBytes uses the platform default charset.
                out.write(value.getBytes());
                return true;
            } catch (IOException ex) {
                Logger.error(TAG, "writeStringToFile ", ex);
            } finally {
                closeQuietly(null, out, null);
            }
            return false;
        }



    }
