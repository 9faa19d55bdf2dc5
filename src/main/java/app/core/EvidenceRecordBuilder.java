/*
 * Collects data objects and turns them into an evidence-record archive time stamp in two steps
 * that share one hash tree. buildPartialHashtrees hashes the collected objects through ArchiveUtil
 * and replaces each hash equal to a data group's combined hash with a partial hash tree of that
 * group's hashes. The request methods compute the root of those trees with treeBuilder and ask the
 * generator for a time stamp request over it. buildRecord recomputes the same root and checks the
 * time stamp response against it, so the data objects, treeBuilder and digest calculator must stay
 * unchanged between the request and the record.
 */
package app.core;
import org.bouncycastle.tsp.ers.ERSArchiveTimeStamp;
import org.bouncycastle.tsp.ers.BinaryTreeRootCalculator;
import org.bouncycastle.tsp.ers.ERSRootNodeCalculator;
import org.bouncycastle.tsp.ers.ERSDataGroup;
import org.bouncycastle.tsp.ers.ERSData;

import org.bouncycastle.operator.DigestCalculator;
import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampRequestGenerator;
import org.bouncycastle.tsp.TimeStampResponse;

import java.io.IOException;
import java.math.BigInteger;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.bouncycastle.asn1.tsp.ArchiveTimeStamp;
import org.bouncycastle.asn1.tsp.PartialHashtree;
import org.bouncycastle.asn1.tsp.TSTInfo;
import org.bouncycastle.tsp.TSPException;
import org.bouncycastle.tsp.ers.ERSException;

public class EvidenceRecordBuilder
{
    /**
     * Objects are hashed in list order each time a tree is built; both adders append, and
     * duplicates are kept.
     */
    public List<ERSData>  dataObjects = new java.util.ArrayList<ERSData>();
    /**
     * Public and replaceable; the request and the record must use the same root calculator, or the
     * two root hashes will differ.
     */
    public ERSRootNodeCalculator treeBuilder = new BinaryTreeRootCalculator();

    public final DigestCalculator digestCalculator;

    public EvidenceRecordBuilder(DigestCalculator digestCalculator)
    {
        this.digestCalculator = digestCalculator;
    }

    public void addDataObjects(List<ERSData> dataObjects)
    {
        this.dataObjects.addAll(dataObjects);
    }

    public void addDataObject(ERSData dataObject)
    {
        dataObjects.add(dataObject);
    }

    public ERSArchiveTimeStamp buildRecord(TimeStampResponse archiveTimeStampToken)
        throws TSPException, ERSException
    {
        PartialHashtree[] hashtrees = buildPartialHashtrees();
        byte[] rootHash = treeBuilder.computeRootHash(digestCalculator, hashtrees);
        TSTInfo timeStampInfo = archiveTimeStampToken.getTimeStampToken().getTimeStampInfo().toASN1Structure();

        // The response must have been hashed with this builder's algorithm before its imprint can
        // be compared with the locally computed root.
        if (!timeStampInfo.getMessageImprint().getHashAlgorithm().equals(digestCalculator.getAlgorithmIdentifier()))
        {
            throw new ERSException("time stamp imprint for wrong algorithm");
        }

        // The imprint must equal the root rebuilt from the current data objects, so adding objects
        // after the request was made makes this check fail.
        if (!org.bouncycastle.util.Arrays.areEqual(timeStampInfo.getMessageImprint().getHashedMessage(), rootHash))
        {
            throw new ERSException("time stamp imprint for wrong root hash");
        }

        ArchiveTimeStamp archiveTimeStamp;

        // With a single tree the record holds only the time stamp token, with no digest algorithm
        // or reduced hash trees; otherwise it stores both alongside the token.
        if (hashtrees.length == 1)
        {
            archiveTimeStamp = new ArchiveTimeStamp(null, null, archiveTimeStampToken.getTimeStampToken().toCMSSignedData().toASN1Structure());
        }
        else
        {
            archiveTimeStamp = new ArchiveTimeStamp(digestCalculator.getAlgorithmIdentifier(), hashtrees, archiveTimeStampToken.getTimeStampToken().toCMSSignedData().toASN1Structure());
        }

        // The lambda ignores the algorithm it is asked for and always returns this builder's
        // calculator.
        return new ERSArchiveTimeStamp(archiveTimeStamp, algorithm -> digestCalculator);
    }

    public TimeStampRequest buildRecordRequest(TimeStampRequestGenerator tspRequestGenerator)
        throws TSPException, IOException
    {
        PartialHashtree[] hashtrees = buildPartialHashtrees();
        byte[] rootHash = treeBuilder.computeRootHash(digestCalculator, hashtrees);

        // The request covers the root hash under the calculator's algorithm, which are the two
        // values buildRecord later checks in the response.
        return tspRequestGenerator.generate(digestCalculator.getAlgorithmIdentifier(), rootHash);
    }

    public final PartialHashtree[] buildPartialHashtrees()
    {
        // The tree array gets one slot for each hash returned here.
        List<byte[]> dataHashes = ArchiveUtil.buildHashList(digestCalculator, dataObjects);
        PartialHashtree[] hashtrees = new PartialHashtree[dataHashes.size()];
        // Gathers every data group among the objects so that their combined hashes can be matched
        // against the hash list below.
        Set<ERSDataGroup> reduceNodes = new HashSet<ERSDataGroup>();

        for (int i = 0; i != dataObjects.size(); i++)
        {
            if (dataObjects.get(i) instanceof ERSDataGroup)
            {
                reduceNodes.add((ERSDataGroup)dataObjects.get(i));
            }
        }

        for (int i = 0; i != dataHashes.size(); i++)
        {
            byte[] hash = (byte[])dataHashes.get(i);
            ERSDataGroup n = null;

            // Looks for a group whose combined hash equals hash i. For example, a group of three
            // documents matching hash i yields a tree of its three hashes in place of one node.
            for (Iterator<ERSDataGroup> it = reduceNodes.iterator(); it.hasNext();)
            {
                ERSDataGroup p = (ERSDataGroup)it.next();

                byte[] digest = p.getHash(digestCalculator, null);

                if (org.bouncycastle.util.Arrays.areEqual(digest, hash))
                {
                    n = p;
                    break;
                }
            }

            if (n == null)
            {
                hashtrees[i] = new PartialHashtree(hash);
            }
            else
            {
                List<byte[]> ah = n.getHashes(digestCalculator, null);

                hashtrees[i] = new PartialHashtree(ah.toArray(new byte[ah.size()][]));

                // Removing the matched group lets each group expand at most one hash and shortens
                // later searches.
                reduceNodes.remove(n);
            }
        }

        return hashtrees;
    }

    /**
     * Same as buildRecordRequest, but also passes the nonce to the generator.
     */
    public TimeStampRequest buildRecordRequestWithNonce(TimeStampRequestGenerator tspRequestGenerator, BigInteger nonce)
        throws TSPException, IOException
    {
        PartialHashtree[] hashtrees = buildPartialHashtrees();
        byte[] rootHash = treeBuilder.computeRootHash(digestCalculator, hashtrees);

        return tspRequestGenerator.generate(digestCalculator.getAlgorithmIdentifier(), rootHash, nonce);
    }
}
