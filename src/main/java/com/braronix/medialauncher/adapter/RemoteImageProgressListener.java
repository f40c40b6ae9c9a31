package com.braronix.medialauncher.adapter;

final class RemoteImageProgressListener
    implements com.a.a.b.f.b
{

    final RemoteImageAdapter owner;
    private final RemoteViewHolder holder;

    RemoteImageProgressListener(RemoteImageAdapter remoteimageadapter, RemoteViewHolder remoteviewholder)
    {
        super();
        owner = remoteimageadapter;
        holder = remoteviewholder;
    }

    /**
     * i of j as a percentage: 512 of 2048 gives 25. With 0 of 0 the division is NaN, which rounds
     * to 0.
     */
    public final void a(int i, int j)
    {
        holder.progress.setProgress(Math.round((100F * (float)i) / (float)j));
    }
}
