package net.garvitor.biqu.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

/**
 * Static checks of device ids, build values and /proc files that guess whether the app runs in an
 * emulator. Each check appends a line to detectionLog.
 */
public class EmulatorDetector {
    /**
     * Static and never cleared, so it grows with every check for the life of the process.
     */
    static String detectionLog = "";
    private static String[] knownPipes = {"/dev/socket/qemud", "/dev/qemu_pipe"};
    private static String[] knownQemuDrivers = {"goldfish"};
    private static String[] emulatorFiles = {"/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace", "/system/bin/qemu-props"};
    private static String[] knownDeviceIds = {"000000000000000"};
    private static String[] knownImsis = {"310260000000000"};


    /**
     * Only IMSI, build and CPU checks are used; they short-circuit, so later checks and their log
     * lines are skipped after a hit.
     */
    public static boolean isEmulator(Context context) {
        return detectImsi(context) || detectBuild(context) || detectCpuInfo();
    }

    /**
     * Instance method, unlike the rest, and not called from isEmulator.
     */
    private boolean detectPipes() {
        boolean ckechFlag = false;
        for (int i = 0; i < knownPipes.length; i++) {
            String pipes = knownPipes[i];
            File qemu_socket = new File(pipes);
            if (qemu_socket.exists()) {
                ckechFlag = true;
                Log.v("Result:", "Find pipes!");
                detectionLog += "Find pipes!\n";
                break;
            }
        }
        if (!ckechFlag) {
            Log.v("Result:", "Not Find pipes!");
            detectionLog += "Not Find pipes!\n";
        }
        return ckechFlag;
    }

    private static Boolean detectQemuDrivers() {
        File driver_file = new File("/proc/tty/drivers");
        if (driver_file.exists() && driver_file.canRead()) {
            // Files under /proc usually report length 0, so this buffer may be empty and the match
            // then fails.
            byte[] data = new byte[(int) driver_file.length()];
            try {
                InputStream inStream = new FileInputStream(driver_file);
                // A single read may fill only part of the buffer; the unread bytes stay zero.
                inStream.read(data);
                inStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String driver_data = new String(data);
            for (String known_qemu_driver : knownQemuDrivers) {
                if (driver_data.indexOf(known_qemu_driver) != -1) {
                    detectionLog += "Find known_qemu_drivers!\n";
                    Log.v("Result:", "Find known_qemu_drivers!");
                    return true;
                }
            }
        }
        Log.v("Result:", "Not Find known_qemu_drivers!");
        detectionLog += "Not Find known_qemu_drivers!\n";
        return false;
    }

    private static Boolean detectEmulatorFiles() {
        for (int i = 0; i < emulatorFiles.length; i++) {
            String file_path = emulatorFiles[i];
            File emulator_file = new File(file_path);
            if (emulator_file.exists()) {
                Log.v("Result:", "Find Emulator Files!");
                detectionLog += "Find Emulator Files!\n";
                return true;
            }
        }
        Log.v("Result:", "Not Find Emulator Files!");
        detectionLog += "Not Find Emulator Files!\n";
        return false;
    }

    private static Boolean detectDeviceId(Context context) {
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // On devices without telephony the id may be null; equalsIgnoreCase(null) is false, so no
        // match.
        String deviceId = mTelephonyManager.getDeviceId();
        for (String deviceIdFor : knownDeviceIds) {
            if (deviceIdFor.equalsIgnoreCase(deviceId)) {
                Log.v("Result:", "Find ids: 000000000000000!");
                detectionLog += "Find ids: 000000000000000!\n";
                return true;
            }
        }
        Log.v("Result:", "Not Find ids: 000000000000000!");
        detectionLog += "Not Find ids: 000000000000000!\n";
        return false;
    }

    private static Boolean detectImsi(Context context) {
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = mTelephonyManager.getSubscriberId();
        for (String imsiFor : knownImsis) {
            if (imsiFor.equalsIgnoreCase(imsi)) {
                Log.v("Result:", "Find imsi ids: 310260000000000!");
                detectionLog += "Find imsi ids: 310260000000000!\n";
                return true;
            }
        }
        Log.v("Result:", "Not Find imsi ids: 310260000000000!");
        detectionLog += "Not Find imsi ids: 310260000000000!\n";
        return false;
    }

    private static Boolean detectBuild(Context context) {
        // Only hardware, device, brand, model and product are compared; the other values are read
        // but not used.
        String board = android.os.Build.BOARD;
        String bootloader = android.os.Build.BOOTLOADER;
        String brand = android.os.Build.BRAND;
        String device = android.os.Build.DEVICE;
        String hardware = android.os.Build.HARDWARE;
        String model = android.os.Build.MODEL;
        String product = android.os.Build.PRODUCT;
        String manufacturer = android.os.Build.MANUFACTURER;
        String serial = android.os.Build.FINGERPRINT;
        // Case-insensitive exact matches; any one is enough.
        if ("goldfish".equalsIgnoreCase(hardware)
                || "nox".equalsIgnoreCase(device)
                || "generic".equalsIgnoreCase(brand)
                || "generic".equalsIgnoreCase(device)
                || "sdk".equalsIgnoreCase(model)
                || "sdk".equalsIgnoreCase(product)
                ) {
            Log.v("Result:", "Find Emulator by EmulatorBuild!");
            detectionLog += "Find Emulator by EmulatorBuild!\n";
            return true;
        }
        Log.v("Result:", "Not Find Emulator by EmulatorBuild!");
        detectionLog += "Not Find Emulator by EmulatorBuild!\n";
        return false;
    }

    private static boolean detectOperatorName(Context context) {
        boolean ckechFlag = false;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operatorName = telephonyManager.getNetworkOperatorName();
        detectionLog += ("OperatorName:" + operatorName + "\n");
        // Throws NullPointerException if the operator name is null.
        if ("android".equals(operatorName.toLowerCase())) {
            ckechFlag = true;
            Log.v("Result:", "Find Emulator by OperatorName!");
            detectionLog += "Find Emulator by OperatorName!\n";
        } else {
            Log.v("Result:", "Not Find Emulator by OperatorName!");
            detectionLog += "Not Find Emulator by OperatorName!\n";
        }
        return ckechFlag;
    }

    // A "genuine..." vendor_id (an x86 CPU) is taken as a sign of an emulator
    private static boolean detectCpuInfo() {
        File cpuinfo = new File("/proc/cpuinfo");
        if (cpuinfo.exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(cpuinfo));
                String line;
                while ((line = br.readLine()) != null) {
                    // The prefix test uses the trimmed line, while "genuine" is looked for
                    // anywhere on the line.
                    if (line.trim().toLowerCase().startsWith("vendor_id") && line.toLowerCase().contains("genuine")) {
                        br.close();
                        Log.v("Result:", "Find genuine CPU!");
                        detectionLog += "Find genuine CPU!\n";
                        return true;
                    }
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.v("Result:", "Not Find genuine CPU!");
        detectionLog += "Not Find genuine CPU!\n";
        return false;
    }

    public static String getDetectionLog() {
        return detectionLog;
    }
}
