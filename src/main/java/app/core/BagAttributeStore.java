/*
 * Keeps PKCS#12 bag attributes as an OID-keyed Hashtable plus a Vector that lists each OID once,
 * in first-insertion order. setBagAttribute is what keeps the two in step, and readAttributes
 * sends decoded pairs through it. writeAttributes and readAttributes are a matched pair over Java
 * serialization: an empty store is written as an empty Hashtable then an empty Vector, a non-empty
 * one as a single byte array of alternating OID and value encodings in key order.
 */
package app.core;
import org.bouncycastle.asn1.ASN1InputStream;

import org.bouncycastle.asn1.x509.Extension;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;


public class BagAttributeStore implements org.bouncycastle.jce.interfaces.PKCS12BagAttributeCarrier
{
    public Hashtable attributes;
    public Vector    keys;

    public BagAttributeStore()
    {
        this(new Hashtable(), new Vector());
    }

    public BagAttributeStore(Hashtable attributes, Vector keys)
    {
        this.attributes = attributes;
        this.keys = keys;
    }

    public Hashtable getAttributes()
    {
        return attributes;
    }

    public Vector getKeys()
    {
        return keys;
    }

    /**
     * Reads what writeAttributes wrote. A Hashtable first means the empty form, so a Vector must
     * follow, and both replace the current fields; anything else must be the byte array, whose
     * pairs are added to the existing contents.
     */
    public void readAttributes(ObjectInputStream objectIn)
            throws IOException, ClassNotFoundException
    {
        Object obj = objectIn.readObject();
        if (obj instanceof Hashtable)
        {
            attributes = (Hashtable)obj;
            keys = (Vector)objectIn.readObject();
        }
        else
        {
            ASN1InputStream    ain = new ASN1InputStream((byte[])obj);

            ASN1ObjectIdentifier oid;

            // ASN1InputStream.readObject returns null at end of data, which ends the loop; the
            // bytes must alternate OID then value or the cast fails.
            while ((oid = (ASN1ObjectIdentifier)ain.readObject()) != null)
            {
                setBagAttribute(oid, ain.readObject());
            }
        }
    }

    public int size()
    {
        return keys.size();
    }

    public void writeAttributes(ObjectOutputStream objectOut)
            throws IOException
    {
        //
        // non-empty attributes are written as encoded bytes.
        //
        if (keys.size() == 0)
        {
            objectOut.writeObject(new Hashtable());
            objectOut.writeObject(new Vector());
        }
        else
        {
            ByteArrayOutputStream   bOut = new ByteArrayOutputStream();
            org.bouncycastle.asn1.ASN1OutputStream aOut = org.bouncycastle.asn1.ASN1OutputStream.create(bOut);
            Enumeration             e = getBagAttributeKeys();

            while (e.hasMoreElements())
            {
                ASN1ObjectIdentifier oid = ASN1ObjectIdentifier.getInstance(e.nextElement());

                aOut.writeObject(oid);
                aOut.writeObject((ASN1Encodable)attributes.get(oid));
            }

            objectOut.writeObject(bOut.toByteArray());
        }
    }

    @Override
    public ASN1Encodable getBagAttribute(
            ASN1ObjectIdentifier oid)
    {
        return (ASN1Encodable)attributes.get(oid);
    }

    @Override
    public Enumeration getBagAttributeKeys()
    {
        return keys.elements();
    }

    @Override
    public void setBagAttribute(
            ASN1ObjectIdentifier oid,
            ASN1Encodable attribute)
    {
        // Replacing an existing OID keeps its place in keys; only a new OID is appended, so keys
        // never holds duplicates.
        if (attributes.containsKey(oid))
        {
            attributes.put(oid, attribute);
        }
        else
        {
            attributes.put(oid, attribute);
            keys.addElement(oid);
        }
    }
}
