/*
 * Reads facts about the device's network from Android system services and java.net interfaces:
 * whether it is connected and over which transport, its addresses and hardware address, Wi-Fi
 * signal, name and band, carrier, cellular generation and hardware features. Every method is a
 * standalone call on this singleton, and most are @JvmStatic for Java callers. Most return "", 0
 * or false when the context is null, a service is absent, a permission is not granted or an
 * exception is caught. getConnectionType hands cellular networks to getCellularNetworkType, which
 * may call isNrConnected. The only shared mutable state is cachedIp, which getCachedMacAddress
 * reads and writes.
 */
package app.core

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import java.lang.reflect.Method
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Enumeration
import java.util.Locale

object NetworkUtils {

    @JvmField
    val LOG_TAG : String = NetworkUtils::class.java.simpleName
    /**
     * Holds the last value computed by getCachedMacAddress. That value is a hardware address, or
     * the address string that getMacAddressFromIp falls back to. It starts empty and is read only
     * when useCache is true.
     */
    @JvmField
    var cachedIp : String = ""

    /**
     * Chooses a proxy host only for a mobile network whose extraInfo names a recognised APN;
     * Wi-Fi, no active network or any other APN give "". It reads the deprecated activeNetworkInfo
     * rather than NetworkCapabilities.
     */
    @JvmStatic
    fun getApnProxyHost(context: Context) : String {
        // The !! throws if the connectivity service is missing; unlike most methods here, that is
        // not caught.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = connectivityManager!!.activeNetworkInfo
        var proxyAddress = ""
        if (info == null) {
            return proxyAddress
        }
        val netType = info.type
        val netMode = info.extraInfo
        if (netType == ConnectivityManager.TYPE_WIFI) {
            return proxyAddress
        } else {
            if (netType == ConnectivityManager.TYPE_MOBILE && netMode != null) {
                // Matching is a lowercase substring test, so an extraInfo of "CMWAP" lowercases to
                // "cmwap" and picks the first host. The first group is tested before "ctwap".
                if (netMode.lowercase(Locale.getDefault()).contains("cmwap") || netMode.lowercase(Locale.getDefault()).contains("3gwap") || netMode.lowercase(Locale.getDefault()).contains("uniwap")) {
                    proxyAddress = "10.0.0.172"
                } else if (netMode.lowercase(Locale.getDefault()).contains("ctwap")) {
                    proxyAddress = "10.0.0.200"
                }
            }
        }
        return proxyAddress
    }

    /**
     * Wraps isNetworkConnected and, when it is false, shows a short toast with network_error
     * before returning false. The toast is a side effect that callers get on every failed check.
     */
    @JvmStatic
    fun checkNetworkAvailable(pContext : Context) : Boolean {
        return if (isNetworkConnected(pContext)) {
            true
        } else {
            ToastUtils.showShort(pContext, com.android.module.app.R.string.network_error)
            false
        }
    }

    /**
     * When Wi-Fi is enabled it formats the WifiInfo int. Otherwise, if getWifiState2 returns 2 or
     * 3, it scans interfaces for the first non-loopback IPv4 address. Any exception is logged and
     * turned into "".
     */
    @JvmStatic
    fun getHostIp(context: Context) : String {
        return try {
            val wifiManager: WifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            var ipAddress = ""
            if (wifiManager.isWifiEnabled) {
                var wifiInfo: WifiInfo = wifiManager.connectionInfo

                var ipAddr: Int = wifiInfo.ipAddress
                // An address int of 0 ends the Wi-Fi branch with "" without scanning interfaces;
                // isWifiConnected uses the same zero test.
                if (ipAddr == 0) {
                    return ipAddress
                }
                ipAddress = ((ipAddr) and 0xFF).toString() + "." +
                    ((ipAddr shr 8) and 0xFF) + "." +
                    ((ipAddr shr 16) and 0xFF) + "." +
                    (ipAddr shr 24 and 0xFF)
            } else {
                val wifiState: Int = getWifiState2(context)
                if (wifiState == 2 || wifiState == 3)  {
                    var en: Enumeration<NetworkInterface>?
                    en = NetworkInterface.getNetworkInterfaces()
                    // Both loops stop once ipAddress is non-empty, so the first qualifying address
                    // found wins.
                    while (en!!.hasMoreElements() && ipAddress.isEmpty()) {
                        val namelist = en.nextElement()
                        val enumIpAddr : Enumeration<InetAddress>
                        enumIpAddr = namelist.inetAddresses
                        while (enumIpAddr.hasMoreElements() && ipAddress.isEmpty()) {
                            val inetAddress : InetAddress = enumIpAddr.nextElement()
                            // The break leaves only the inner loop. On the first loopback or
                            // non-IPv4 address of an interface, its remaining addresses are
                            // skipped and the scan moves to the next interface.
                            if ( inetAddress.isLoopbackAddress || (inetAddress !is Inet4Address) ) {
                                break
                            }
                            ipAddress = inetAddress.getHostAddress() ?: ""
                        }
                    }
                }
            }
            ipAddress
        } catch (e: java.lang.Exception) {
            Logger.e(LOG_TAG, "getHostIp ", e);
            return ""
        }
    }

    /**
     * With useCache true, a non-empty cachedIp is returned without any lookup. With useCache
     * false, or an empty cache, the value is recomputed and written back.
     */
    @JvmStatic
    @SuppressLint("HardwareIds", "MissingPermission")
    fun getCachedMacAddress(context : Context?, useCache : Boolean = false) : String {
        var strMac = ""
        if ( useCache ) {
            // A null context returns "" only in cache mode; otherwise it is accepted, since the
            // lookup below never touches the context.
            if (context == null) { return strMac }
            strMac = cachedIp
        }
        if (StringUtils.isEmpty(strMac)) {
            // getMacAddressFromIp is tried first, and getMacAddress runs only if that gave "". An
            // exception from either makes the result "".
            strMac = try {
                var macAddress: String = getMacAddressFromIp()
                if (StringUtils.isEmpty(macAddress)) {
                    macAddress = getMacAddress()
                }
                macAddress
            } catch (e: Exception) {
                ""
            }
            // The cache is overwritten on every recompute, so an empty result replaces any earlier
            // value.
            cachedIp = strMac
        }
        return strMac
    }

    /**
     * Runs the same interface scan as getHostIp's fallback but keeps Inet6Address values. It runs
     * whenever getWifiState2 returns 2 or 3, whether or not Wi-Fi reports enabled.
     */
    @JvmStatic
    fun getIpv6Address(pContext: Context) : String {
        return try {
            var ipAddress : String = ""
            val wifiState: Int = getWifiState2(pContext)
            if (wifiState == 2 || wifiState == 3)  {
                var en: Enumeration<NetworkInterface>?
                en = NetworkInterface.getNetworkInterfaces()
                while (en!!.hasMoreElements() && ipAddress.isEmpty()) {
                    val namelist = en.nextElement()
                    val enumIpAddr : Enumeration<InetAddress>
                    enumIpAddr = namelist.inetAddresses
                    while (enumIpAddr.hasMoreElements() && ipAddress.isEmpty()) {
                        val inetAddress : InetAddress = enumIpAddr.nextElement()
                        // As in getHostIp, the first loopback or IPv4 address ends the scan of
                        // that interface only.
                        if ( inetAddress.isLoopbackAddress || (inetAddress !is Inet6Address) ) {
                            break
                        }
                        ipAddress = inetAddress.getHostAddress() ?: ""
                    }
                }
            }
            ipAddress
        } catch (e: java.lang.Exception) {
            // Logs under the text "getHostIp " and returns "".
            Logger.e(LOG_TAG, "getHostIp ", e);
            ""
        }
    }

    /**
     * Synchronised on the class object, so concurrent callers run one at a time. Only this method
     * takes that lock.
     */
    @JvmStatic
    fun getMacAddressFromIp(): String {
        synchronized(NetworkUtils::class.java) {
            return try {
                var ip = ""
                var intfs: Enumeration<NetworkInterface>? = NetworkInterface.getNetworkInterfaces()
                if ( intfs != null ) {
                    while (intfs.hasMoreElements()) {
                        val intf = intfs.nextElement()
                        val addrs = intf.inetAddresses
                        while (addrs.hasMoreElements()) {
                            val address = addrs.nextElement()
                            // ip is overwritten by each non-loopback address, IPv4 or IPv6, so the
                            // last one in enumeration order is used.
                            if (!address.isLoopbackAddress) {
                                ip = address.hostAddress
                            }
                        }
                    }
                }
                // The chosen address is mapped back to its interface to read that interface's
                // hardware address. A null interface or a null hardware address both lead to the
                // else branch.
                val mac = NetworkInterface.getByInetAddress(InetAddress.getByName(ip))?.hardwareAddress
                if ( mac != null ) {
                    val sb = StringBuffer(mac.size)
                    for (i in mac.indices) {
                        if (i != 0) {
                            sb.append(':')
                        }
                        // Masking with 0xff turns a signed byte into 0..255, so byte -1 becomes
                        // "ff". A one-digit result such as "a" is padded to "0a".
                        var b = Integer.toHexString(mac[i].toInt() and 0xff)
                        if (b.length == 1) {
                            b = '0' + b
                        }
                        sb.append(b)
                    }
                    // The bytes are joined with colons and uppercased, so the bytes 10 and 27 give
                    // "0A:1B".
                    sb.toString().uppercase(Locale.getDefault())
                } else {
                    // No hardware address found: the last non-loopback address is returned as is
                    ip
                }
            } catch (e: java.lang.Exception) {
                Logger.e(LOG_TAG, "getMacAddressFromIp ", e)
                ""
            }
        }
    }

    /**
     * Returns the subtypeName of the deprecated activeNetworkInfo. It gives "" for a null context,
     * a missing service or no active network.
     */
    @JvmStatic
    fun getActiveNetworkSubtypeName(context: Context?) : String {
        var abi = ""
        if (context == null) { return abi }

        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let{
            abi = it.activeNetworkInfo?.subtypeName ?: ""
        }
        return abi
    }

    /**
     * Transports are tested in the order Ethernet, Wi-Fi, cellular, so a network carrying several
     * reports the first match in that order. A VPN-only network or missing capabilities give "".
     */
    @JvmStatic
    fun getNetworkTypeName(context: Context?) : String {
        var abi = ""
        if (context == null) { return abi }

        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let { cm ->
            val au = cm.activeNetwork
            val cp = cm.getNetworkCapabilities(au)
            abi = when {
                cp == null -> ""
                cp.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
                cp.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
                cp.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
                else -> ""
            }
        }
        return abi
    }

    /**
     * Reads the operator name only when the SIM state is READY; every other state, or a missing
     * service, gives "".
     */
    @JvmStatic
    fun getCarrierName(context: Context?) : String {
        val abn: String?
        if (context != null) {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            abn = if (telephonyManager != null && telephonyManager.simState == TelephonyManager.SIM_STATE_READY) {
                telephonyManager.networkOperatorName
            } else  {
                ""
            }
        } else {
            abn = ""
        }
        // The elvis covers an operator name that comes back null.
        return abn ?: ""
    }

    /**
     * Differs from getNetworkTypeName in three ways. It requires ACCESS_NETWORK_STATE, tests Wi-Fi
     * before Ethernet and uses mixed-case labels. Cellular networks are labelled by
     * getCellularNetworkType as "5G", "4G", "3G", "2G" or "Cellular".
     */
    @JvmStatic
    fun getConnectionType(context: Context?) : String {
        var connectionType = ""
        if (context != null && hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let { cm ->
                val au = cm.activeNetwork
                val cp = cm.getNetworkCapabilities(au)
                connectionType = when {
                    cp == null -> ""
                    cp.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"
                    cp.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
                    cp.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> getCellularNetworkType(context)
                    else -> ""
                }
            }
        }
        return connectionType
    }

    /**
     * The RSSI comes from the current WifiInfo. A null context or any exception leaves the result
     * at 0, so 0 doubles as the failure value.
     */
    @JvmStatic
    fun getWifiRssi(context: Context?) : Int {
        var rssi = 0
        if (context != null) {
            try {
                val wifiManager: WifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                rssi = wifiManager.getConnectionInfo().getRssi()
            } catch (ex : Exception) { }
        }
        return rssi
    }

    /**
     * Reports the bands the Wi-Fi adapter supports, not the band of the current connection. Every
     * path ends in a label, so only a null context gives "".
     */
    @JvmStatic
    fun getWifiBandName(context: Context?) : String {
        return if (context == null) { "" }
        else {
            val wifiManager: WifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // Checks go from the highest band down. API 31 adds 60 GHz and the combined 5 + 2.4
            // GHz label, API 30 adds 6 GHz, and older versions test only 5 GHz.
            if (Build.VERSION.SDK_INT >= 31) {
                when {
                    wifiManager.is60GHzBandSupported() -> "WiFi 60GHz"
                    wifiManager.is6GHzBandSupported() -> "WiFi 6GHz"
                    wifiManager.is5GHzBandSupported() && wifiManager.is24GHzBandSupported() -> "WiFi 5GHz + 2.4GHz"
                    wifiManager.is5GHzBandSupported() -> "WiFi 5GHz"
                    wifiManager.is24GHzBandSupported() -> "WiFi 2.4G"
                    else -> "WiFi 2.4G"
                }
            } else if (Build.VERSION.SDK_INT >= 30) {
                when {
                    wifiManager.is6GHzBandSupported() -> "WiFi 6GHz"
                    wifiManager.is5GHzBandSupported() -> "WiFi 5GHz"
                    else -> "WiFi 2.4G"
                }
            } else {
                when {
                    wifiManager.is5GHzBandSupported() -> "WiFi 5GHz"
                    else -> "WiFi 2.4G"
                }
            }
        }
    }

    /**
     * Returns the raw WifiManager state; getHostIp and getIpv6Address compare it with 2 and 3.
     */
    @JvmStatic
    fun getWifiState2(pContext : Context) : Int {
        val wifiManager : WifiManager = pContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.wifiState
    }

    /**
     * Returns the SSID from the current WifiInfo as given. It returns "" for a null context or a
     * logged exception.
     */
    @JvmStatic
    fun getWifiSsid(context: Context?) : String {
        return if (context == null) { "" }
        else {
            try {
                val wifiManager: WifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val wifiInfo: WifiInfo = wifiManager.getConnectionInfo()
                var ssid = wifiInfo.ssid
                // The test is a case-sensitive substring match; any SSID containing "unknown" or
                // "ssid" is replaced with "".
                if (ssid.contains("unknown") || ssid.contains("ssid")) {
                    ssid = ""
                }
                ssid
            } catch (ex : Exception) {
                Logger.e(LOG_TAG,"",ex)
                ""
            }
        }
    }

    /**
     * True only when ACCESS_NETWORK_STATE is granted and the active network has cellular
     * transport; a network with capabilities but no cellular transport stays false.
     */
    @JvmStatic
    fun isMobileNetworkConnected(context: Context?) : Boolean {
        var connected = false
        if (context != null && hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let { cm ->
                val network: Network? = cm.activeNetwork
                val capabilities: NetworkCapabilities? = cm.getNetworkCapabilities(network)
                if (capabilities != null) {
                    connected = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                }
            }
        }
        return connected
    }

    /**
     * Needs both INTERNET and ACCESS_NETWORK_STATE granted. True if the active network has any of
     * four transports: Ethernet, Wi-Fi, cellular or VPN. It does not check whether the network is
     * validated.
     */
    @JvmStatic
    fun isNetworkConnected(context: Context?) : Boolean {
        var connected = false
        if (context != null && hasPermission(context, Manifest.permission.INTERNET) && hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let { cm ->
                val network: Network? = cm.activeNetwork
                val capabilities: NetworkCapabilities? = cm.getNetworkCapabilities(network)
                if (capabilities != null) {
                    connected =
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                }
            }
        }
        return connected
    }

    /**
     * Uses only WifiManager, not ConnectivityManager. Wi-Fi must be enabled and the current
     * WifiInfo must carry a non-zero address.
     */
    @JvmStatic
    fun isWifiConnected(context: Context?) : Boolean {
        var connected = false
        if (context != null && hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
            (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?)?.let { wifiManager ->
                val wifiInfo: WifiInfo? = wifiManager.getConnectionInfo()
                connected = wifiManager.isWifiEnabled && (wifiInfo?.ipAddress ?: 0) != 0
            }
        }
        return connected
    }

    @JvmStatic
    fun hasWifiAware(context: Context?) : Boolean {
        var result = false
        // The version gate is strictly above N_MR1, so the feature is looked up only from API 26.
        // Older versions return false without asking PackageManager.
        if (context != null && Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N_MR1) {
            context.packageManager?.let {
                result = it.hasSystemFeature(PackageManager.FEATURE_WIFI_AWARE)
            }
        }
        return result
    }

    @JvmStatic
    fun hasWifiRtt(context: Context?) : Boolean {
        var result = false
        // Gated strictly above O_MR1, so RTT support is looked up only from API 28.
        if (context != null && Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.O_MR1) {
            context.packageManager?.let {
                result = it.hasSystemFeature(PackageManager.FEATURE_WIFI_RTT)
            }
        }
        return result
    }

    @JvmStatic
    fun hasWifiPasspoint(context: Context?) : Boolean {
        var result = false
        // Gated strictly above O, so Passpoint is looked up only from API 27.
        if (context != null && Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.O) {
            context.packageManager?.let {
                result = it.hasSystemFeature(PackageManager.FEATURE_WIFI_PASSPOINT)
            }
        }
        return result
    }

    fun getMacAddress(): String {
        var interfaces: Enumeration<NetworkInterface?>? = null
        try {
            interfaces = NetworkInterface.getNetworkInterfaces()
        } catch (ignored: java.net.SocketException) {
        }
        var macAddress = ""
        if (interfaces != null) {
            while (interfaces.hasMoreElements()) {
                var networkInterface: NetworkInterface?
                try {
                    networkInterface = interfaces.nextElement()
                    // An interface with no hardware address, or an empty one, yields "" and the
                    // loop continues. A SocketException from one interface is caught inside the
                    // loop, so the scan moves on to the next one.
                    macAddress = networkInterface!!.hardwareAddress?.joinToString(":") { "%02X".format(it.toInt() and 0xff) } ?: ""
                    if (macAddress.isNotEmpty()) break
                } catch (ignored: java.net.SocketException) {
                }
            }
        }
        return macAddress
    }

    /**
     * Starts from "Cellular" and refines it only below API 30 when READ_PHONE_STATE is granted.
     * From API 30 on it always returns "Cellular".
     */
    fun getCellularNetworkType(context: Context): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        var cellularNetworkType = "Cellular"
        if (telephonyManager != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.R &&
            hasPermission(context, Manifest.permission.READ_PHONE_STATE)
        ) {
            // From API 28 the data network type is read; below that, networkType is read.
            when (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                telephonyManager.dataNetworkType else telephonyManager.networkType) {
                TelephonyManager.NETWORK_TYPE_NR -> {
                    cellularNetworkType = "5G"
                }
                // LTE and IWLAN report "5G" when isNrConnected is true and "4G" otherwise. Any
                // type not listed in this when keeps "Cellular".
                TelephonyManager.NETWORK_TYPE_LTE,
                TelephonyManager.NETWORK_TYPE_IWLAN -> {
                    if (!isNrConnected(telephonyManager)) {
                        cellularNetworkType = "4G"
                    } else cellularNetworkType = "5G"
                }
                TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_GPRS,
                TelephonyManager.NETWORK_TYPE_CDMA,
                TelephonyManager.NETWORK_TYPE_1xRTT,
                TelephonyManager.NETWORK_TYPE_IDEN,
                TelephonyManager.NETWORK_TYPE_GSM -> {
                    cellularNetworkType = "2G"
                }
                TelephonyManager.NETWORK_TYPE_HSPA,
                TelephonyManager.NETWORK_TYPE_HSPAP,
                TelephonyManager.NETWORK_TYPE_HSDPA,
                TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_UMTS,
                TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A,
                TelephonyManager.NETWORK_TYPE_EVDO_B,
                TelephonyManager.NETWORK_TYPE_EHRPD,
                TelephonyManager.NETWORK_TYPE_TD_SCDMA -> {
                    cellularNetworkType = "3G"
                }
            }
        }
        return cellularNetworkType
    }

    /**
     * Calls getServiceState by reflection, then walks the declared methods of the returned
     * object's class in array order. The first method matching one of the names below decides the
     * result. Any exception, including a missing method or a non-Int result, gives false.
     */
    fun isNrConnected(telephonyManager: TelephonyManager) : Boolean {
        try {
            // getDeclaredMethod finds only methods declared on that exact runtime class, not
            // inherited ones, so a subclass without its own getServiceState throws and yields
            // false.
            val tmClass: Class<*> = Class.forName(telephonyManager.javaClass.name)
            val getServiceState = tmClass.getDeclaredMethod("getServiceState")

            val serviceState: Any = getServiceState.invoke(telephonyManager)

            val serviceStateClass: Class<*> = Class.forName(serviceState.javaClass.name)
            val methods: Array<Method> = serviceStateClass.declaredMethods
            for (m in methods) {
                if (m.name == "getNrStatus" || m.name == "getNrState") {
                    // Setting isAccessible lets a non-public method be invoked.
                    m.isAccessible = true

                    val status = m.invoke(serviceState) as Int
                    return status == 3
                }

                // This name is compared with TelephonyManager.NETWORK_TYPE_NR instead of a raw
                // status.
                if (m.name == "getHwNetworkType") {
                    m.isAccessible = true

                    val status = m.invoke(serviceState) as Int
                    return status == TelephonyManager.NETWORK_TYPE_NR
                }
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Unlike the Aware, RTT and Passpoint checks, this has no version gate; only a null context or
     * a null packageManager gives false.
     */
    @JvmStatic
    fun hasWifiDirect(context: Context?) : Boolean {
        var result = false
        if (context != null) {
            context.packageManager?.let {
                result = it.hasSystemFeature(PackageManager.FEATURE_WIFI_DIRECT)
            }
        }
        return result
    }

    /**
     * Like hasWifiDirect, this has no version gate and asks PackageManager directly.
     */
    @JvmStatic
    fun hasWifiFeature(context: Context?) : Boolean {
        var result = false
        if (context != null) {
            context.packageManager?.let {
                result = it.hasSystemFeature(PackageManager.FEATURE_WIFI)
            }
        }
        return result
    }

    /**
     * A runtime check through ContextCompat; only PERMISSION_GRANTED counts. Every
     * permission-gated method above treats a denial as "not connected" or "".
     */
    fun hasPermission(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
