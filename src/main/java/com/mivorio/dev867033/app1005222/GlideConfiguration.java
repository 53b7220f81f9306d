package com.mivorio.dev867033.app1005222;

import com.bumptech.glide.d.a;
import com.bumptech.glide.f_2;

public class GlideConfiguration implements a
{
  @Override
  public final void a(f_2 builder)
  {
    // Asks for ARGB_8888 decoding, four bytes per pixel, keeping alpha and full color.
    builder.g = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
  }
}
