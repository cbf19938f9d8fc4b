#!/bin/sh
# Makes plain placeholder videos 1.mp4 .. 9.mp4 (one per seeded exercise), served one by one, and
# BodyBuilding.zip holding them at its root.
set -e
cd "$(dirname "$0")"
for i in 1 2 3 4 5 6 7 8 9; do
  ffmpeg -loglevel error -y -f lavfi -i color=c=blue:s=64x64:d=1 -pix_fmt yuv420p -map_metadata -1 "$i.mp4"
done
rm -f BodyBuilding.zip
zip -q -X BodyBuilding.zip 1.mp4 2.mp4 3.mp4 4.mp4 5.mp4 6.mp4 7.mp4 8.mp4 9.mp4
